/*
 * Builds a HomeInteractor for Koin by resolving its repository, schedulers provider and locale
 * storage from the given scope, then passing them to the constructor in that order.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.HomeInteractor
import thousand.group.azimutgas.views.main.repositories.home.HomeRepository

/**
 * Its (Scope, DefinitionParameters) signature has the shape of a Koin definition, so the object
 * itself can be handed to Koin as a factory.
 */
internal object HomeInteractorFactory : (Scope, DefinitionParameters) -> HomeInteractor {
    override fun invoke(scope: Scope, params: DefinitionParameters): HomeInteractor {
        // Each get resolves by type from the scope, and Koin throws if a type has no definition,
        // before the interactor is built.
        val repository = scope.get<HomeRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        val localeStorage = scope.get<LocaleStorage>()
        return HomeInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

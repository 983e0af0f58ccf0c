/*
 * Builds a ProfileCardAddInteractor by resolving its repository, schedulers provider and locale
 * storage from the Koin scope, then handing all three to the constructor.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.ProfileCardAddInteractor
import thousand.group.azimutgas.views.main.repositories.profile_card_adding.ProfileCardAddRepository

/**
 * Because it implements the (Scope, DefinitionParameters) function type, Koin can call this object
 * directly as a definition.
 */
internal object ProfileCardAddInteractorFactory : (Scope, DefinitionParameters) -> ProfileCardAddInteractor {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileCardAddInteractor {
        // The repository is requested by its interface type, so the interactor does not depend on
        // the concrete class.
        val repository = scope.get<ProfileCardAddRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        val localeStorage = scope.get<LocaleStorage>()
        return ProfileCardAddInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

/*
 * Creates a LangChangeInteractor from three dependencies fetched from the Koin scope: the
 * language-change repository, a schedulers provider and locale storage.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.LangChangeInteractor
import thousand.group.azimutgas.views.main.repositories.lang_change.LangChangeRepository

internal object LangChangeInteractorFactory : (Scope, DefinitionParameters) -> LangChangeInteractor {
    /**
     * Every dependency comes from the scope, and each call constructs a new interactor; any reuse
     * depends on how Koin registers this factory.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LangChangeInteractor {
        // The lookup asks for the LangChangeRepository type, so the scope must hold a definition
        // usable under that type.
        val repository = scope.get<LangChangeRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        val localeStorage = scope.get<LocaleStorage>()
        return LangChangeInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

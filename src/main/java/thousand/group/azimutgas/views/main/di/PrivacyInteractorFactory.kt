/*
 * Assembles a PrivacyInteractor from the privacy repository, the schedulers provider and locale
 * storage, each resolved by type from the Koin scope and passed in the order the constructor takes
 * them.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.PrivacyInteractor
import thousand.group.azimutgas.views.main.repositories.privacy.PrivacyRepository

internal object PrivacyInteractorFactory : (Scope, DefinitionParameters) -> PrivacyInteractor {
    override fun invoke(scope: Scope, params: DefinitionParameters): PrivacyInteractor {
        val repository = scope.get<PrivacyRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        val localeStorage = scope.get<LocaleStorage>()
        // Arguments are passed positionally, in the order repository, schedulers provider, then
        // locale storage.
        return PrivacyInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

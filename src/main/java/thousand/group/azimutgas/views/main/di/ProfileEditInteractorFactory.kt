/*
 * Wires a ProfileEditInteractor from the profile-edit repository, the schedulers provider and
 * locale storage, all resolved by type from the Koin scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.ProfileEditInteractor
import thousand.group.azimutgas.views.main.repositories.profile_edit.ProfileEditRepository

internal object ProfileEditInteractorFactory : (Scope, DefinitionParameters) -> ProfileEditInteractor {
    /**
     * Resolution happens on each invocation, so the interactor gets whatever instances the scope
     * holds at that moment.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileEditInteractor {
        val repository = scope.get<ProfileEditRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        val localeStorage = scope.get<LocaleStorage>()
        // Dependencies go in positionally: the repository, then the schedulers provider, then
        // locale storage.
        return ProfileEditInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

/*
 * Constructs a ProfileAddressAddInteractor by pulling its repository, schedulers provider and
 * locale storage out of the Koin scope and passing them straight to the constructor.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.ProfileAddressAddInteractor
import thousand.group.azimutgas.views.main.repositories.profile_address_adding.ProfileAddressAddRepository

internal object ProfileAddressAddInteractorFactory : (Scope, DefinitionParameters) -> ProfileAddressAddInteractor {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileAddressAddInteractor {
        // This is resolved under the ProfileAddressAddRepository type, so the interactor receives
        // whatever the module provides for that type.
        val repository = scope.get<ProfileAddressAddRepository>()
        val schedulersProvider = scope.get<SchedulersProvider>()
        // LocaleStorage is looked up the same way in every interactor factory here, so each of
        // them receives whatever instance the scope provides.
        val localeStorage = scope.get<LocaleStorage>()
        return ProfileAddressAddInteractor(
            repository,
            schedulersProvider,
            localeStorage
        )
    }
}

/*
 * Gives Koin a ProfileAddressAddRepositoryImpl built around the ServerService resolved from the
 * scope, with no other inputs.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.profile_address_adding.ProfileAddressAddRepositoryImpl

internal object ProfileAddressAddRepositoryFactory : (Scope, DefinitionParameters) -> ProfileAddressAddRepositoryImpl {
    /**
     * Each call yields a new implementation instance, and Koin throws if no ServerService
     * definition is reachable from the scope.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileAddressAddRepositoryImpl {
        return ProfileAddressAddRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

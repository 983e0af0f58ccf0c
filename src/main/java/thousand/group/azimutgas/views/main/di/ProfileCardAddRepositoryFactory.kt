/*
 * Creates a ProfileCardAddRepositoryImpl for Koin from the ServerService available in the scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.profile_card_adding.ProfileCardAddRepositoryImpl

internal object ProfileCardAddRepositoryFactory : (Scope, DefinitionParameters) -> ProfileCardAddRepositoryImpl {
    /**
     * It returns the concrete implementation type, and the lookup fails inside Koin if
     * ServerService is not defined.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileCardAddRepositoryImpl {
        return ProfileCardAddRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

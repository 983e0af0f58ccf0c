/*
 * Produces a PrivacyRepositoryImpl for Koin and wires in the ServerService found in the scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.privacy.PrivacyRepositoryImpl

/**
 * Its function-type signature lets this object stand in for a Koin definition, and it returns the
 * concrete class, not an interface.
 */
internal object PrivacyRepositoryFactory : (Scope, DefinitionParameters) -> PrivacyRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): PrivacyRepositoryImpl {
        return PrivacyRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

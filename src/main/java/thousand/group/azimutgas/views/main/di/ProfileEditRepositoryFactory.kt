/*
 * Supplies Koin with a ProfileEditRepositoryImpl, built from the ServerService resolved from the
 * scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.profile_edit.ProfileEditRepositoryImpl

internal object ProfileEditRepositoryFactory : (Scope, DefinitionParameters) -> ProfileEditRepositoryImpl {
    /**
     * Each call produces a new instance, and reuse depends only on how Koin registers this
     * factory.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileEditRepositoryImpl {
        return ProfileEditRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

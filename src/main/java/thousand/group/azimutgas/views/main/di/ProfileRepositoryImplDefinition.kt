package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.profile.ProfileRepositoryImpl

// Koin definition: builds the repository from the server service resolved in the scope
internal object ProfileRepositoryImplDefinition :
    (Scope, DefinitionParameters) -> ProfileRepositoryImpl {
    /**
     * Resolves ServerService from the scope on each invocation; get throws if no definition for it
     * is reachable.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ProfileRepositoryImpl =
        ProfileRepositoryImpl(scope.get<ServerService>())
}

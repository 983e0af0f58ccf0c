package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.heart.HeartRepositoryImpl

// Koin definition: builds the repository from the server service resolved in the scope
internal object HeartRepositoryImplDefinition :
    (Scope, DefinitionParameters) -> HeartRepositoryImpl {
    /**
     * Only ServerService is resolved; HeartRepository lookups from HeartInteractor need a binding
     * under that type.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HeartRepositoryImpl =
        HeartRepositoryImpl(scope.get<ServerService>())
}

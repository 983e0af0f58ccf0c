package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.news_detail.NewsDetailRepositoryImpl

// Koin definition: builds the repository from the server service resolved in the scope
internal object NewsDetailRepositoryImplDefinition :
    (Scope, DefinitionParameters) -> NewsDetailRepositoryImpl {
    /**
     * The declared type is the concrete class, so NewsDetailRepository lookups need a definition
     * bound under that type.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): NewsDetailRepositoryImpl =
        NewsDetailRepositoryImpl(scope.get<ServerService>())
}

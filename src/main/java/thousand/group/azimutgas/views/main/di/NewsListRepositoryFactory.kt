/*
 * Supplies Koin with a NewsListRepositoryImpl whose single dependency, ServerService, is looked up
 * in the current scope when the repository is created.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.news_list.NewsListRepositoryImpl

internal object NewsListRepositoryFactory : (Scope, DefinitionParameters) -> NewsListRepositoryImpl {
    /**
     * A new repository is constructed on every invocation, and Koin fails the lookup if
     * ServerService has no definition.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsListRepositoryImpl {
        return NewsListRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

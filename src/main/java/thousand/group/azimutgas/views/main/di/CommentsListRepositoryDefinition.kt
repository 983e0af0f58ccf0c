/*
 * Creates a CommentsListRepositoryImpl whose only dependency, ServerService, is fetched from the
 * scope at resolution time; the declared return type is the concrete class rather than its
 * interface.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.comments_list.CommentsListRepositoryImpl

internal object CommentsListRepositoryDefinition: (Scope, DefinitionParameters) -> CommentsListRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): CommentsListRepositoryImpl {
    return CommentsListRepositoryImpl(
      scope.get<ServerService>()
    )
  }
}

/*
 * Koin definition that builds CommentsCreateRepositoryImpl around the ServerService found in the
 * resolving scope; it returns the implementation class, so any binding to an interface comes from
 * the registration.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.comments_create.CommentsCreateRepositoryImpl

internal object CommentsCreateRepositoryDefinition: (Scope, DefinitionParameters) -> CommentsCreateRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): CommentsCreateRepositoryImpl {
    return CommentsCreateRepositoryImpl(
      scope.get<ServerService>()
    )
  }
}

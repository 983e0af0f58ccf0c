/*
 * Koin definition that creates a HomeRepositoryImpl from the scope's ServerService each time it is
 * invoked, returning the concrete class.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.home.HomeRepositoryImpl

internal object HomeRepositoryDefinition: (Scope, DefinitionParameters) -> HomeRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): HomeRepositoryImpl {
    return HomeRepositoryImpl(
      scope.get<ServerService>()
    )
  }
}

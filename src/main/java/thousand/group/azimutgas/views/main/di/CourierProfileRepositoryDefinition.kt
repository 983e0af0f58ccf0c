/*
 * Definition that wraps the scope's ServerService in a new CourierProfileRepositoryImpl on each
 * call; callers resolving by interface rely on how this definition is registered.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.courier_profile.CourierProfileRepositoryImpl

internal object CourierProfileRepositoryDefinition: (Scope, DefinitionParameters) -> CourierProfileRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): CourierProfileRepositoryImpl {
    return CourierProfileRepositoryImpl(
      scope.get<ServerService>()
    )
  }
}

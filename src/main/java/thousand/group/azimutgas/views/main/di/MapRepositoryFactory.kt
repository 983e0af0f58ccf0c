/*
 * Constructs a MapRepositoryImpl for Koin, passing the service resolved from the scope by its
 * expected type; parameters go unused.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.map.MapRepositoryImpl

internal object MapRepositoryFactory : (Scope, DefinitionParameters) -> MapRepositoryImpl {
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    MapRepositoryImpl(
      service = scope.get()
    )
}

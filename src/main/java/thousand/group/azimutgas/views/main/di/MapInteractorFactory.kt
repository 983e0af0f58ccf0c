/*
 * Assembles a MapInteractor from three scope lookups (repository, schedulersProvider and storage)
 * and ignores the definition parameters.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.MapInteractor

internal object MapInteractorFactory : (Scope, DefinitionParameters) -> MapInteractor {
  /**
   * The lookups run in argument order, so the first missing definition stops construction.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		MapInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

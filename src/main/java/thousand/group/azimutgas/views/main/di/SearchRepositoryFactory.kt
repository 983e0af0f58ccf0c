/*
 * Creates a SearchRepositoryImpl with its service taken from the Koin scope; invoke ignores
 * parameters and throws if service cannot be resolved.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.search.SearchRepositoryImpl

internal object SearchRepositoryFactory : (Scope, DefinitionParameters) -> SearchRepositoryImpl {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		SearchRepositoryImpl(
			service = scope.get()
		)
}

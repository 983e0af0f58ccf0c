/*
 * Builds a BasketRepositoryImpl for Koin by taking its service from the given scope; the
 * definition parameters are never read.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.basket.BasketRepositoryImpl

internal object BasketRepositoryFactory : (Scope, DefinitionParameters) -> BasketRepositoryImpl {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		BasketRepositoryImpl(
			service = scope.get()
		)
}

/*
 * Each invocation constructs a GoodDetailRepositoryImpl, resolving service from the scope by the
 * constructor parameter's type.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.good_detail.GoodDetailRepositoryImpl

internal object GoodDetailRepositoryFactory : (Scope, DefinitionParameters) -> GoodDetailRepositoryImpl {
	/**
	 * parameters is unused.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		GoodDetailRepositoryImpl(
			service = scope.get()
		)
}

/*
 * Creates a FormOrderRepositoryImpl when Koin invokes this definition, taking its only dependency,
 * service, from the scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.form_order.FormOrderRepositoryImpl

internal object FormOrderRepositoryFactory : (Scope, DefinitionParameters) -> FormOrderRepositoryImpl {
	/**
	 * parameters is ignored, and get() throws if no matching service definition exists.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		FormOrderRepositoryImpl(
			service = scope.get()
		)
}

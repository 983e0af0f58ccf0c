package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.FormOrderInteractor

/**
 * Each call to this factory resolves repository again, though a single repository returns the same
 * instance.
 */
internal object FormOrderInteractorFactory : (Scope, DefinitionParameters) -> FormOrderInteractor {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		FormOrderInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

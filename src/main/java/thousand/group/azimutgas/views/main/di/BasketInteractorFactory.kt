package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.BasketInteractor

/**
 * schedulersProvider and storage come from other modules; resolution fails at injection if either
 * is absent.
 */
internal object BasketInteractorFactory : (Scope, DefinitionParameters) -> BasketInteractor {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		BasketInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

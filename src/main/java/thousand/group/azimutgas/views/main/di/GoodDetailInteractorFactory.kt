package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.GoodDetailInteractor

/**
 * repository, schedulersProvider and storage are looked up each time it is built.
 */
internal object GoodDetailInteractorFactory : (Scope, DefinitionParameters) -> GoodDetailInteractor {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		GoodDetailInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

/*
 * Builds a MainInteractor by resolving repository, schedulersProvider and storage from the Koin
 * scope, each by its constructor parameter's type.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.MainInteractor

internal object MainInteractorFactory : (Scope, DefinitionParameters) -> MainInteractor {
	/**
	 * If any of the three is undefined, get() throws and no interactor is built.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		MainInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

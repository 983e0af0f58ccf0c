package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.interactors.ProfileInteractor

/**
 * repository resolves by its declared type; a missing definition throws when the interactor is injected.
 */
internal object ProfileInteractorFactory : (Scope, DefinitionParameters) -> ProfileInteractor {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		ProfileInteractor(
			repository = scope.get(),
			schedulersProvider = scope.get(),
			storage = scope.get()
		)
}

package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.azimutgas.views.main.repositories.activity.MainRepositoryImpl

/**
 * Parameters go unused; ServerService must be defined in another loaded module, or get() throws.
 */
internal object MainRepositoryFactory : (Scope, DefinitionParameters) -> MainRepositoryImpl {
	override fun invoke(scope: Scope, parameters: DefinitionParameters) =
		MainRepositoryImpl(
			service = scope.get()
		)
}

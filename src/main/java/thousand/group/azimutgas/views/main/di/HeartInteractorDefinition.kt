/*
 * Gives Koin a function object that constructs a HeartInteractor from collaborators already
 * registered in the given scope, so the interactor never builds its own.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.HeartInteractor
import thousand.group.azimutgas.views.main.repositories.heart.HeartRepository

// Koin definition: builds the interactor from dependencies resolved in the scope
internal object HeartInteractorDefinition :
    (Scope, DefinitionParameters) -> HeartInteractor {
    /**
     * Koin throws if any requested type has no definition reachable from this scope, and the three
     * arguments must stay in the constructor's order.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HeartInteractor =
        HeartInteractor(
            scope.get<HeartRepository>(),
            scope.get<SchedulersProvider>(),
            scope.get<LocaleStorage>()
        )
}

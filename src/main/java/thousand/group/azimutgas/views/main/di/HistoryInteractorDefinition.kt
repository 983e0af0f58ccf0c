/*
 * Lets Koin produce a HistoryInteractor by invoking this object with a scope, which supplies the
 * history repository, schedulers provider and locale storage.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.HistoryInteractor
import thousand.group.azimutgas.views.main.repositories.history.HistoryRepository

// Koin definition: builds the interactor from dependencies resolved in the scope
internal object HistoryInteractorDefinition : (Scope, DefinitionParameters) -> HistoryInteractor {
    /**
     * The arguments are positional, so they must follow the constructor's order, and Koin throws
     * if one of these types is missing from the scope.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HistoryInteractor =
        HistoryInteractor(scope.get<HistoryRepository>(), scope.get<SchedulersProvider>(), scope.get<LocaleStorage>())
}

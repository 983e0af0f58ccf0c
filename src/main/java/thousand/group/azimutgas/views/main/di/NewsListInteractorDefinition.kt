/*
 * Serves as the function Koin calls to build a NewsListInteractor, wiring in the list repository,
 * schedulers provider and locale storage from the surrounding scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.NewsListInteractor
import thousand.group.azimutgas.views.main.repositories.news_list.NewsListRepository

// Koin definition: builds the interactor from dependencies resolved in the scope
internal object NewsListInteractorDefinition :
    (Scope, DefinitionParameters) -> NewsListInteractor {
    /**
     * Koin fails on any get whose type has no definition reachable from this scope, and the three
     * arguments must follow the constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): NewsListInteractor =
        NewsListInteractor(
            scope.get<NewsListRepository>(),
            scope.get<SchedulersProvider>(),
            scope.get<LocaleStorage>()
        )
}

/*
 * Acts as a Koin factory function for NewsDetailInteractor, taking its repository, schedulers
 * provider and locale storage from the scope passed in.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.NewsDetailInteractor
import thousand.group.azimutgas.views.main.repositories.news_detail.NewsDetailRepository

// Koin definition: builds the interactor from dependencies resolved in the scope
internal object NewsDetailInteractorDefinition :
    (Scope, DefinitionParameters) -> NewsDetailInteractor {
    /**
     * Resolution happens on every invoke, and Koin throws if any of the three types has no
     * definition in this scope; the argument order must follow the constructor.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): NewsDetailInteractor =
        NewsDetailInteractor(
            scope.get<NewsDetailRepository>(),
            scope.get<SchedulersProvider>(),
            scope.get<LocaleStorage>()
        )
}

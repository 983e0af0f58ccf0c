/*
 * Koin definition for SearchInteractor; each invoke resolves the search repository, the schedulers
 * provider and the locale storage from the scope and passes them positionally to a new instance.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.SearchInteractor
import thousand.group.azimutgas.views.main.repositories.search.SearchRepository

internal object SearchInteractorDefinition: (Scope, DefinitionParameters) -> SearchInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): SearchInteractor {
    // Resolved by the SearchRepository interface, so the scope must hold a binding for it;
    // scope.get throws otherwise.
    val repository = scope.get<SearchRepository>()
    val schedulers = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return SearchInteractor(
            repository,
            schedulers,
            localeStorage
    )
  }
}

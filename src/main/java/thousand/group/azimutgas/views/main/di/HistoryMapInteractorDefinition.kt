/*
 * Produces a HistoryMapInteractor for Koin by resolving the history map repository, the schedulers
 * provider and the locale storage from the calling scope and handing them to the constructor.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.HistoryMapInteractor
import thousand.group.azimutgas.views.main.repositories.history_map.HistoryMapRepository

internal object HistoryMapInteractorDefinition: (Scope, DefinitionParameters) -> HistoryMapInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): HistoryMapInteractor {
    // Looked up by the HistoryMapRepository interface, so a binding under that type is required;
    // scope.get throws if it is absent.
    val repository = scope.get<HistoryMapRepository>()
    val schedulers = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return HistoryMapInteractor(
            repository,
            schedulers,
            localeStorage
    )
  }
}

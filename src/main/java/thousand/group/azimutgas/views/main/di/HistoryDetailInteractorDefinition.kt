/*
 * Koin definition for HistoryDetailInteractor, implemented as a function object; each invocation
 * looks up the history detail repository, the schedulers provider and the locale storage and
 * passes them in constructor order.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.HistoryDetailInteractor
import thousand.group.azimutgas.views.main.repositories.history_detail.HistoryDetailRepository

internal object HistoryDetailInteractorDefinition: (Scope, DefinitionParameters) -> HistoryDetailInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): HistoryDetailInteractor {
    // Requested as HistoryDetailRepository, so an interface binding must exist in the scope;
    // otherwise scope.get throws before the interactor is built.
    val repository = scope.get<HistoryDetailRepository>()
    val schedulers = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return HistoryDetailInteractor(
            repository,
            schedulers,
            localeStorage
    )
  }
}

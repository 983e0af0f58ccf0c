/*
 * Returns a new HistoryDetailRepositoryImpl built on the ServerService resolved from the scope;
 * the return type is the concrete class, not its interface.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.history_detail.HistoryDetailRepositoryImpl

internal object HistoryDetailRepositoryDefinition: (Scope, DefinitionParameters) -> HistoryDetailRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): HistoryDetailRepositoryImpl {
    return HistoryDetailRepositoryImpl(
            scope.get<ServerService>()
    )
  }
}

/*
 * Builds HistoryMapRepositoryImpl for Koin, unlike the other repository definitions here giving it
 * two services: the shared ServerService and a separate UtilServerService, both taken from the
 * scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.global.services.api_services.UtilServerService
import thousand.group.azimutgas.views.main.repositories.history_map.HistoryMapRepositoryImpl

internal object HistoryMapRepositoryDefinition: (Scope, DefinitionParameters) -> HistoryMapRepositoryImpl {
  override fun invoke(scope: Scope, params: DefinitionParameters): HistoryMapRepositoryImpl {
    val apiService = scope.get<ServerService>()
    val utilService = scope.get<UtilServerService>()

    // Arguments are positional: ServerService comes first and UtilServerService second.
    return HistoryMapRepositoryImpl(
            apiService,
            utilService
    )
  }
}

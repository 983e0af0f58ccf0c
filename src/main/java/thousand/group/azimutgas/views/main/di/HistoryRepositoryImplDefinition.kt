package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.history.HistoryRepositoryImpl

// Koin definition: builds the repository from the server service resolved in the scope
internal object HistoryRepositoryImplDefinition :
    (Scope, DefinitionParameters) -> HistoryRepositoryImpl {
    /**
     * Declared as the concrete class; HistoryRepository lookups, as the interactor makes, need a
     * binding under that type.
     */
    override fun invoke(scope: Scope, parameter: DefinitionParameters): HistoryRepositoryImpl =
        HistoryRepositoryImpl(scope.get<ServerService>())
}

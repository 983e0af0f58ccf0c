/*
 * Builds a LangChangeRepositoryImpl for Koin, giving it the ServerService resolved from the scope
 * as its only constructor argument.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.views.main.repositories.lang_change.LangChangeRepositoryImpl

/**
 * Declares the concrete implementation as its result type rather than the repository interface.
 */
internal object LangChangeRepositoryFactory : (Scope, DefinitionParameters) -> LangChangeRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): LangChangeRepositoryImpl {
        return LangChangeRepositoryImpl(
            scope.get<ServerService>()
        )
    }
}

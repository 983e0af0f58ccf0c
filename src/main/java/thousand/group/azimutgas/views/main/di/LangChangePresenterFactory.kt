/*
 * Creates a LangChangePresenter for each scope that resolves it, from a Context handed in by the
 * caller, a ResourceManager built on that Context and a LangChangeInteractor looked up in the same
 * scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.LangChangeInteractor
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangePresenter

object LangChangePresenterFactory : (Scope, DefinitionParameters) -> LangChangePresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LangChangePresenter {
        // Only the first definition parameter is read, and it has to be a Context or the
        // resolution fails.
        val context = parameters.component1<Context>()
        val resources = ResourceManager(context)
        // Looked up in the scope that is creating the presenter, so the interactor must be
        // reachable from it.
        val interactor = scope.get<LangChangeInteractor>()
        return LangChangePresenter(context, resources, interactor)
    }
}

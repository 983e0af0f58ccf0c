/*
 * Creates a WebCardPresenter from the Context passed as the first definition parameter plus a new
 * ResourceManager over it; unlike the interactor-backed presenters, it takes nothing from the
 * scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardPresenter

internal object WebCardPresenterFactory : (Scope, DefinitionParameters) -> WebCardPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebCardPresenter {
        val context = parameters.component1<Context>()
        return WebCardPresenter(
            context,
            ResourceManager(
                context
            )
        )
    }
}

/*
 * Builds a BasketPresenter from a caller-supplied Context, a fresh ResourceManager over that
 * Context, and the scope's BasketInteractor.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.BasketInteractor
import thousand.group.azimutgas.views.main.presentations.basket.BasketPresenter

val BasketPresenterFactory: (Scope, DefinitionParameters) -> BasketPresenter = { scope, params ->
    val context = params.component1<Context>()
    BasketPresenter(
            context,
            ResourceManager(context),
            scope.get<BasketInteractor>())
}

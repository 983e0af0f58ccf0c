/*
 * Builds a GoodDetailPresenter from a caller-supplied Context, a fresh ResourceManager over that
 * Context, and the GoodDetailInteractor resolved from the same scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.GoodDetailInteractor
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailPresenter

val GoodDetailPresenterFactory: (Scope, DefinitionParameters) -> GoodDetailPresenter = { scope, params ->
    val context = params.component1<Context>()
    GoodDetailPresenter(
            context,
            ResourceManager(context),
            scope.get<GoodDetailInteractor>())
}

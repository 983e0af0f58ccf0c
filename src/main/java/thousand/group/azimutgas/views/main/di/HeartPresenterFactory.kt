/*
 * Builds a HeartPresenter from a caller-supplied Context, a fresh ResourceManager over that
 * Context, and the scope's HeartInteractor.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.HeartInteractor
import thousand.group.azimutgas.views.main.presentations.heart.HeartPresenter

val HeartPresenterFactory: (Scope, DefinitionParameters) -> HeartPresenter = { scope, params ->
    val context = params.component1<Context>()
    HeartPresenter(
            context,
            ResourceManager(context),
            scope.get<HeartInteractor>())
}

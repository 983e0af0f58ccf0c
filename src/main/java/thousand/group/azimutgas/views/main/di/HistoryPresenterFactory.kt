/*
 * Builds a HistoryPresenter from a caller-supplied Context, a fresh ResourceManager over that
 * Context, and the scope's HistoryInteractor.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.HistoryInteractor
import thousand.group.azimutgas.views.main.presentations.history.HistoryPresenter

val HistoryPresenterFactory: (Scope, DefinitionParameters) -> HistoryPresenter = { scope, params ->
    val context = params.component1<Context>()
    HistoryPresenter(
            context,
            ResourceManager(context),
            scope.get<HistoryInteractor>())
}

/*
 * Builds a ProfilePresenter from a caller-supplied Context, a fresh ResourceManager over that
 * Context, and the scope's ProfileInteractor.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.ProfileInteractor
import thousand.group.azimutgas.views.main.presentations.profile.ProfilePresenter

val ProfilePresenterFactory: (Scope, DefinitionParameters) -> ProfilePresenter = { scope, params ->
    val context = params.component1<Context>()
    ProfilePresenter(
            context,
            ResourceManager(context),
            scope.get<ProfileInteractor>())
}

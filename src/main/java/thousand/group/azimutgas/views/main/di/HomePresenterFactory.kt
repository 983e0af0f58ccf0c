/*
 * Creates a HomePresenter from the Context given as the first definition parameter, a fresh
 * ResourceManager over that Context, and a HomeInteractor resolved from the same scope the
 * presenter is requested in.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.HomeInteractor
import thousand.group.azimutgas.views.main.presentations.home.HomePresenter

internal object HomePresenterFactory : (Scope, DefinitionParameters) -> HomePresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomePresenter {
        val context = parameters.component1<Context>()
        return HomePresenter(
            context,
            ResourceManager(
                context
            ),
            scope.get<HomeInteractor>()
        )
    }
}

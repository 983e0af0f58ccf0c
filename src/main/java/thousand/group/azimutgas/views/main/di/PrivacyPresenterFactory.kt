/*
 * Assembles a PrivacyPresenter from the caller-supplied Context (first definition parameter), a
 * ResourceManager built on that Context, and a PrivacyInteractor looked up in the presenter's own
 * scope, which must be able to provide one.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.PrivacyInteractor
import thousand.group.azimutgas.views.main.presentations.privacy.PrivacyPresenter

internal object PrivacyPresenterFactory : (Scope, DefinitionParameters) -> PrivacyPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PrivacyPresenter {
        val context = parameters.component1<Context>()
        return PrivacyPresenter(
            context,
            ResourceManager(
                context
            ),
            scope.get<PrivacyInteractor>()
        )
    }
}

/*
 * Builds a ChangePhonePresenter from the Context passed as the first definition parameter, paired
 * with a new ResourceManager made from that same Context; nothing is taken from the scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhonePresenter

internal object ChangePhonePresenterFactory : (Scope, DefinitionParameters) -> ChangePhonePresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChangePhonePresenter {
        val context = parameters.component1<Context>()
        return ChangePhonePresenter(
            context,
            ResourceManager(
                context
            )
        )
    }
}

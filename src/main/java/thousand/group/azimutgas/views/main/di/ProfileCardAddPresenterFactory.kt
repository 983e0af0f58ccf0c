/*
 * Constructs a ProfileCardAddPresenter for each scope that asks for one, using a caller-supplied
 * Context, a ResourceManager built on it and a ProfileCardAddInteractor resolved from that scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.ProfileCardAddInteractor
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddPresenter

object ProfileCardAddPresenterFactory : (Scope, DefinitionParameters) -> ProfileCardAddPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileCardAddPresenter {
        // Reads the first definition parameter as a Context; resolution fails when it is missing
        // or not a Context.
        val context = parameters.component1<Context>()
        val resources = ResourceManager(context)
        // The interactor comes from the same scope and must be declared where that scope can reach
        // it.
        val interactor = scope.get<ProfileCardAddInteractor>()
        return ProfileCardAddPresenter(context, resources, interactor)
    }
}

/*
 * Produces a ProfileAddressAddPresenter for a scope by taking a Context from the resolution
 * parameters, wrapping it in a new ResourceManager and pairing both with a
 * ProfileAddressAddInteractor from the same scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.ProfileAddressAddInteractor
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddPresenter

object ProfileAddressAddPresenterFactory : (Scope, DefinitionParameters) -> ProfileAddressAddPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileAddressAddPresenter {
        // Callers must pass the Context first among the definition parameters; a missing or
        // mistyped value fails the resolution.
        val context = parameters.component1<Context>()
        val resources = ResourceManager(context)
        // Fetched from the creating scope; resolution fails if no definition for it is reachable
        // there.
        val interactor = scope.get<ProfileAddressAddInteractor>()
        return ProfileAddressAddPresenter(context, resources, interactor)
    }
}

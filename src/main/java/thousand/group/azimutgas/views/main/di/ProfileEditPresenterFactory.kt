/*
 * Builds a ProfileEditPresenter once per resolving scope from a Context passed in by the caller, a
 * ResourceManager created from it and a ProfileEditInteractor taken from the same scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.ProfileEditInteractor
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditPresenter

object ProfileEditPresenterFactory : (Scope, DefinitionParameters) -> ProfileEditPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileEditPresenter {
        // The Context must come first among the definition parameters, otherwise the resolution
        // fails.
        val context = parameters.component1<Context>()
        val resources = ResourceManager(context)
        // Resolved from the creating scope, which must be able to reach a definition for the
        // interactor.
        val interactor = scope.get<ProfileEditInteractor>()
        return ProfileEditPresenter(context, resources, interactor)
    }
}

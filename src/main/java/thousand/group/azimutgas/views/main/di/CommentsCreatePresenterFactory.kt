/*
 * Builds a CommentsCreatePresenter whenever Koin resolves the scoped definition, combining a
 * caller-supplied Context, a fresh ResourceManager made from it and an interactor taken from the
 * same scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.CommentsCreateInteractor
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreatePresenter

object CommentsCreatePresenterFactory : (Scope, DefinitionParameters) -> CommentsCreatePresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CommentsCreatePresenter {
        // The Context must be passed as the first definition parameter; resolution fails if it is
        // absent or of another type.
        val context = parameters.component1<Context>()
        val resources = ResourceManager(context)
        // The interactor must be resolvable from this scope, otherwise Koin throws before the
        // presenter is built.
        val interactor = scope.get<CommentsCreateInteractor>()
        return CommentsCreatePresenter(context, resources, interactor)
    }
}

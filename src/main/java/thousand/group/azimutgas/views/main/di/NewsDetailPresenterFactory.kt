/*
 * Builds a NewsDetailPresenter by reading the Context from the first definition parameter,
 * wrapping it in a new ResourceManager, and resolving NewsDetailInteractor from the requesting
 * scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.NewsDetailInteractor
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailPresenter

internal object NewsDetailPresenterFactory : (Scope, DefinitionParameters) -> NewsDetailPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsDetailPresenter {
        // The Context must be the first parameter supplied when the presenter is requested.
        val context = parameters.component1<Context>()
        return NewsDetailPresenter(
            context,
            ResourceManager(
                context
            ),
            scope.get<NewsDetailInteractor>()
        )
    }
}

/*
 * Produces a NewsListPresenter when its scoped definition is first resolved: the Context comes
 * from the first definition parameter, a new ResourceManager wraps it, and the NewsListInteractor
 * comes from the same scope.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.interactors.NewsListInteractor
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListPresenter

internal object NewsListPresenterFactory : (Scope, DefinitionParameters) -> NewsListPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsListPresenter {
        val context = parameters.component1<Context>()
        return NewsListPresenter(
            context,
            ResourceManager(
                context
            ),
            scope.get<NewsListInteractor>()
        )
    }
}

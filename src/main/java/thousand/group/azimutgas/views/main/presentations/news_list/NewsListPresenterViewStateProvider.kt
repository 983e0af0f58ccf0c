/*
 * Gives Moxy a new NewsListView$$State, the view state that carries NewsListPresenter's viewState
 * commands to the fragment.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class NewsListPresenterViewStateProvider: ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewsListView$$State`()
    }
}

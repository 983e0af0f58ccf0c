/*
 * Supplies the Moxy view state for the news detail presenter, creating a new NewsDetailView$$State
 * each time it is asked.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `NewsDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
        `NewsDetailView$$State`()
}

/*
 * Supplies the MVP framework with a new HistoryDetailView$$State object whenever
 * HistoryDetailPresenter needs a view state.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HistoryDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `HistoryDetailView$$State`()
}

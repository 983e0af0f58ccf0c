/*
 * Supplies the view state for HistoryPresenter, building a fresh HistoryView$$State each time Moxy
 * asks for one.
 */
package thousand.group.azimutgas.views.main.presentations.history

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HistoryPresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Every call returns a new HistoryView$$State instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `HistoryView$$State`()
}

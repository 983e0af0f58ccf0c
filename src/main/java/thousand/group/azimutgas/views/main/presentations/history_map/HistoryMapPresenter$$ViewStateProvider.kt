/*
 * Supplies the view state for HistoryMapPresenter, building a fresh HistoryMapView$$State each
 * time Moxy asks for one.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `HistoryMapPresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Every call returns a new HistoryMapView$$State instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `HistoryMapView$$State`()
}

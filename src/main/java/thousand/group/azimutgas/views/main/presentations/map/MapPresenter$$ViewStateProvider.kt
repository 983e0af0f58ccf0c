/*
 * Supplies Moxy with the view state that holds a MapPresenter's MapView commands for whichever
 * view is attached.
 */
package thousand.group.azimutgas.views.main.presentations.map

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MapPresenter$$ViewStateProvider`: ViewStateProvider() {

    /**
     * Every call returns a new MapView$$State instance.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MapView$$State`()
}

/*
 * Gives Moxy a new BasketView$$State, which records view commands and replays them to a reattached
 * view.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this class by name
class `BasketPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BasketView$$State`()
}

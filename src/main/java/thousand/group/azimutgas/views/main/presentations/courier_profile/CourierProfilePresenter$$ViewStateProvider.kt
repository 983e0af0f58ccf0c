/*
 * Hands the MVP library a new CourierProfileView$$State on each call; the presenter's viewState
 * commands pass through it to the fragment.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CourierProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CourierProfileView$$State`()
    }
}

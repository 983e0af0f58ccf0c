package thousand.group.azimutgas.views.auth.presentations.regedit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `RegeditPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new state object on each call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegeditView$$State`()
    }
}

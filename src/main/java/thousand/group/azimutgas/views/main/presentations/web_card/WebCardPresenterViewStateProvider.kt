package thousand.group.azimutgas.views.main.presentations.web_card

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * Returns a new `WebCardView$$State` on each call, which the library uses as the presenter's
 * viewState.
 */
class `WebCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WebCardView$$State`()
    }
}

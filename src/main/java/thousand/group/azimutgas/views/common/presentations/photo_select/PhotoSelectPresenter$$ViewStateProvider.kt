package thousand.group.azimutgas.views.common.presentations.photo_select

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `PhotoSelectPresenter$$ViewStateProvider`
    : ViewStateProvider() {

    // Returns a new view state instance on every call.
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PhotoSelectView$$State`()
    }
}

package thousand.group.azimutgas.views.auth.presentations.activity

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `AuthPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each AuthPresenter its own AuthView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `AuthView$$State`()

}

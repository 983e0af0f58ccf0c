package thousand.group.azimutgas.views.auth.presentations.login

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each LoginPresenter its own LoginView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `LoginView$$State`()

}

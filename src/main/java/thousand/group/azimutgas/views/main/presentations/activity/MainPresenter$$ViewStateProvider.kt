package thousand.group.azimutgas.views.main.presentations.activity

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each MainPresenter its own MainView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `MainView$$State`()

}

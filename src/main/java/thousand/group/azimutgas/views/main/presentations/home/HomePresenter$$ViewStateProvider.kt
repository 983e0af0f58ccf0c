package thousand.group.azimutgas.views.main.presentations.home

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each HomePresenter its own HomeView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `HomeView$$State`()

}

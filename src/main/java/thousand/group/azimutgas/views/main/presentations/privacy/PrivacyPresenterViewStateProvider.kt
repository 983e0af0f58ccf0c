package thousand.group.azimutgas.views.main.presentations.privacy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `PrivacyPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each PrivacyPresenter its own PrivacyView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `PrivacyView$$State`()

}

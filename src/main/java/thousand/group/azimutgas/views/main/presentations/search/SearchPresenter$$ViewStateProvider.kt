package thousand.group.azimutgas.views.main.presentations.search

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy finds this provider by its class name
class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Gives each SearchPresenter its own SearchView$$State for its view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `SearchView$$State`()

}

package thousand.group.azimutgas.views.main.presentations.profile_edit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this provider by its generated class name
class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new state that queues view commands for attached views.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileEditView$$State`()
    }
}

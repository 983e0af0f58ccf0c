package thousand.group.azimutgas.views.main.presentations.comments_list

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

// Moxy resolves this class by name, so it keeps the generated naming
class `CommentsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new CommentsListView$$State, which becomes the presenter's viewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CommentsListView$$State`()
    }
}

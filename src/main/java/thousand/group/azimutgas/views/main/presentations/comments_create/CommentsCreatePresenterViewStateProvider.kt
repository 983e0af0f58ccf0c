/*
 * Gives Moxy the viewstate for CommentsCreatePresenter. Each call returns a new
 * CommentsCreateView$$State, which records commands and replays them to the attached view.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `CommentsCreatePresenter$$ViewStateProvider` : ViewStateProvider()
{
    //-----------------------------------------------------------------------------

    override fun getViewState(): MvpViewState<out MvpView>
    {
        // A new instance on each call, so no state is shared between presenters.
        return `CommentsCreateView$$State`()
    }

}

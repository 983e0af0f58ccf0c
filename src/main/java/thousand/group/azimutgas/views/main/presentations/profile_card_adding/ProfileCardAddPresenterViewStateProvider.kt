/*
 * Gives Moxy a new ProfileCardAddView$$State each time a view state is requested.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileCardAddPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileCardAddView$$State`()
    }
}

/*
 * Supplies Moxy with a new ChangePhoneView$$State on every request for ChangePhonePresenter's view
 * state.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ChangePhonePresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePhoneView$$State`()
    }

}

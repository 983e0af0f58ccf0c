/*
 * Gives the presenter its view state, a new ProfileAddressAddView state object through which
 * viewState commands reach the attached fragment.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ProfileAddressAddPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ProfileAddressAddView$$State`()
    }
}

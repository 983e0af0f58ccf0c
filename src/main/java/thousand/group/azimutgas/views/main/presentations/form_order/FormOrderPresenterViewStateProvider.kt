/*
 * Gives Moxy a new FormOrderView$$State whenever the view state for FormOrderPresenter is
 * requested.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `FormOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> =
            `FormOrderView$$State`()
}

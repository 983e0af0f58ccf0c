/*
 * Gives Moxy EnterNumberView$$State as the view state for EnterNumberPresenter; viewState calls go
 * through it.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `EnterNumberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> { return `EnterNumberView$$State`() }
}

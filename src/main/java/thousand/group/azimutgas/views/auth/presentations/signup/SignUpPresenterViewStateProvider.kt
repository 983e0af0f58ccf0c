/*
 * Tells the MVP library which view state class, SignUpView$$State, backs SignUpPresenter's
 * viewState calls; each call returns a new instance.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SignUpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignUpView$$State`()
    }
}

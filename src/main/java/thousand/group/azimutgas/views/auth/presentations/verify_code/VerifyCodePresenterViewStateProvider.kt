/*
 * Supplies the presenter's view state: each call returns a new VerifyCodeView$$State, which
 * buffers commands for VerifyCodeView.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `VerifyCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `VerifyCodeView$$State`()
    }

}

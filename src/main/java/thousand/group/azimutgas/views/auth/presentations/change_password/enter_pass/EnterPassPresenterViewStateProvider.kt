/*
 * Supplies the presenter's view state as a new EnterPassView$$State instance each time
 * getViewState is called.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `EnterPassPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EnterPassView$$State`()
    }

}

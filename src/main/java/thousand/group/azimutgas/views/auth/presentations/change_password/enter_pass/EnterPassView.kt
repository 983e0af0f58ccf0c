/*
 * Declares the calls a presenter makes on the password and code entry screen, each delivered once
 * to the attached view and then dropped instead of being restored when a view re-attaches.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface EnterPassView : BaseMvpView {
    fun setTitle(textRes:Int)
    fun setPhone(text: String?)
    fun showChangePasswordView(show: Boolean)
    fun showEnterCodeView(show: Boolean)
    fun goBack()
}

/*
 * Declares the screen operations the presenter calls, on top of those inherited from BaseMvpView;
 * OneExecutionStateStrategy on the interface makes every command run once.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface VerifyCodeView : BaseMvpView {
    /*******************************
     * VIEWS PARAMS
     *******************************/

    fun setTitle(textRes: Int)

    fun setPhoneText(text: String)

    fun setTimerCount(text: String)

    fun showTimer(show: Boolean)

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.INVISIBLE, not a flag.
     */
    fun showSendCodeBtn(show: Int)

    fun openRegEditFragment()

}

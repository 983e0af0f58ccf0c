/*
 * Declares the phone-number screen contract: set the title from a string resource and open the
 * password step for a phone, with every command delivered once.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import androidx.annotation.StringRes

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface EnterNumberView: BaseMvpView {

    fun setTitle(@StringRes textRes: Int)

    fun openEnterPassFragment(phone: String)

}

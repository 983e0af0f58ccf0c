/*
 * Declares the sign-up screen's view contract. Under OneExecutionStateStrategy, each of its own
 * calls reaches an attached view once and is not replayed when the view reattaches.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import androidx.annotation.StringRes

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.User

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface SignUpView : BaseMvpView {

    fun setTitle(@StringRes textRes: Int)
    fun openVerifyCodeFragment(user: User)
}

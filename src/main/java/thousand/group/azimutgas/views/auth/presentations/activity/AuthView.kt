/*
 * Adds two navigation calls to the base view contract, and the annotation makes each call run once
 * instead of replaying on reattach.
 */
package thousand.group.azimutgas.views.auth.presentations.activity

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface AuthView : BaseMvpView {

    fun openLoginFragment()

    fun openMainActivity()
}

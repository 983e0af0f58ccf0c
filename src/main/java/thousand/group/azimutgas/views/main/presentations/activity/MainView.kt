/*
 * Declares the screen actions a presenter can ask the main activity to perform; the class-level
 * one-execution strategy keeps each call queued only until it has been delivered to attached
 * views.
 */
package thousand.group.azimutgas.views.main.presentations.activity

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface MainView: BaseMvpView {
    fun openHomeFragment()
    fun setToFullScreen()
    fun setToNormalScreen()
    fun startLocationService()
    fun stopLocationService()
    fun openHistoryFragment()
    fun refreshActivity()
}

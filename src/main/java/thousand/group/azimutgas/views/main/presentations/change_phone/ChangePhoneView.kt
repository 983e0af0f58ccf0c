/*
 * Declares the screen's two extra calls on top of BaseMvpView, each delivered at most once under
 * OneExecutionStateStrategy.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import androidx.annotation.StringRes
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ChangePhoneView: BaseMvpView {

    /**
     * The method-level annotation repeats the interface's default strategy.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setTitle(@StringRes text: Int)

}

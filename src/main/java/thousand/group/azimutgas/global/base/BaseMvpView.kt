package thousand.group.azimutgas.global.base

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

/**
 * The message, progress and keyboard commands every screen's view takes. Each command runs once
 * and is not replayed when the view reattaches.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface BaseMvpView : MvpView {
    fun showMessage(message: Int, view: View)
    fun showMessage(message: String, view: View)
    fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit)
    fun showMessageToast(message: String)
    fun showMessageToast(message: Int)
    fun showProgressBar(show: Boolean)
    fun showMessageSuccess(message: String)
    fun showMessageSuccess(message: Int)
    fun showMessageError(message: String)
    fun showMessageError(message: Int)
    fun closeKeyboard(activity: FragmentActivity)
    fun openKeyboard()
}

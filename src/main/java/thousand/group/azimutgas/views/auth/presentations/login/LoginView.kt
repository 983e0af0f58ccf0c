/*
 * Login screen view contract: it adds one navigation call to BaseMvpView, and the annotation
 * delivers each call once.
 */
package thousand.group.azimutgas.views.auth.presentations.login

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface LoginView: BaseMvpView {
    fun openMainActivity(intent: Intent)
}

/*
 * Lists the calls a presenter makes on this screen: setting a title resource or an avatar URL, and
 * opening the main activity or a settings intent.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface RegeditView : BaseMvpView {
    fun setTitle(textRes: Int)
    fun openMainActivity()
    fun openSettings(intent: Intent)
    fun setAvatar(avatarUrl: String)
}

/*
 * Declares the commands a profile-editing presenter can send to its screen, beyond the inherited
 * BaseMvpView calls, all under one strategy: each call runs once per attached view.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import android.content.Intent
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileEditView: BaseMvpView {

    fun setAvatar(avatarUrl: String)
    fun openSettings(intent: Intent)
    fun goBack()
    fun setFirstName(text: String)
    fun setLastName(text: String)

}

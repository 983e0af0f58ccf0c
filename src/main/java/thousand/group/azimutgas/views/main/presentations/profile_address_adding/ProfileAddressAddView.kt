/*
 * Contract a presenter uses to set the screen title from a resource id, fill the street text and
 * go back; each command is delivered once.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileAddressAddView: BaseMvpView {

    fun setTitle(textRes: Int)
    fun setStreet(text: String)
    fun goBack()
}

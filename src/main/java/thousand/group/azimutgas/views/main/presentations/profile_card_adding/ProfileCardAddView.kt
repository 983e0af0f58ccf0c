/*
 * Declares the card-adding screen's own commands on top of BaseMvpView; the interface-level
 * annotation makes them one-shot, matching the command classes in the generated state.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface ProfileCardAddView : BaseMvpView {

    fun setTitle(text : Int)
    fun focusYear()
    fun focusCVV()
    fun focusFullName()
    fun goBack()
    fun show3DS(htmlString : String)
}

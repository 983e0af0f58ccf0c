/*
 * Declares the commands a presenter can send to the order form screen. These cover the delivery
 * and pickup sections, the total and bonus text, the address and payment-card lists, and resets of
 * the inputs. FormOrderView$$State implements this interface and relays each call to the attached
 * views.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard

/**
 * OneExecutionStateStrategy here applies to every method below. A call reaches the next attached
 * view once and is then dropped, so a view recreated later does not get it again.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface FormOrderView : BaseMvpView {

    fun setToolbarTitle(textRes: Int)
    fun setStreet(text: String)
    fun setPickUpAddress(text: String)

    fun showCourierLayout(show: Boolean)
    fun showSelfLayout(show: Boolean)
    fun showCardLayouts(show: Boolean)

    fun setTotalString(text: String)
    fun setBonusText(bonusText: String, bonusMinusText: String)
    fun showBonusMinusText(show: Boolean)

    fun showFormDoneLayout(show: Boolean)
    fun setReceivedBonus(text: String)

    fun uncheckBonus()
    fun showSwipe(show: Boolean)

    fun clearDelRadioGroup()
    fun clearAddressEditTexts()
    fun clearAddressEditTextsWithoutFocusing()
    fun clearPayRadioGroup()

    fun openProfileCardAddFragment()

    fun setAddressAdapter()
    fun setAddressList(list: List<AddressModel>)
    fun setAddressDecor(spaceDimen: Int)

    fun unselectAllAddresses()



    fun setTimeText(text: String)


    fun setPaymentCardsAdapter()
    fun setPaymentCardsList(list: List<PaymentCard>)
    fun setPaymentCardsDecor(spaceDim: Int)

}

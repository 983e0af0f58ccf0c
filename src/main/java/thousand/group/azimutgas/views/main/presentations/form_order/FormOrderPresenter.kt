/*
 * Collects an order form (delivery mode, saved or typed address, payment mode, card and bonus
 * flag) and posts it to the server as a map of text request bodies. onStart and updateOnResume
 * fill the view with the total, the user's bonus, the card list, the saved addresses and the
 * pickup address. refresh does the same after resetting every choice, but only once
 * internetSuccess has reported a connection. Chosen list positions are kept so that reloaded lists
 * mark the same card and address again. parseBundle has to run before onStart, because the shown
 * total and the bonus deduction both read totalCount.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.functions.Consumer

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.interactors.FormOrderInteractor

@InjectViewState
class FormOrderPresenter(private val context: Context,
                         private val resourceManager: ResourceManager,
                         private val interactor: FormOrderInteractor)
    : BasePresenter<FormOrderView>() {

    /**
     * Spacing for both list decorations; toInt drops any fractional pixel.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()
    /**
     * Shared by setParam and sendParamsToServer, and cleared at the start of each submit so keys
     * from an earlier attempt, such as a typed street, are not sent with a saved address.
     */
    private val params = mutableMapOf<String, RequestBody>()

    /**
     * Null means the typed street and house fields are used instead of a saved address.
     */
    private var addressModel: AddressModel? = null
    private var paymentCard: PaymentCard? = null
    private var user: User? = null
    private var bonusCount = 0f
    private var totalCount = 0

    /**
     * Sent as the "bonus" parameter, 1 when the bonus box is checked and 0 otherwise.
     */
    private var bonusChecked = 0
    /**
     * Set when a saved address is picked, so the next focus on an address field drops that pick.
     */
    private var editAddressActive = false
    /**
     * Starts false, so refresh only shows the connection error until internetSuccess is called.
     */
    private var internetActive = false
    /**
     * -1 means nothing selected; a position is re-marked only after its list reloads.
     */
    private var cardSelectedPos = -1
    private var addressSelectedPos = -1

    /**
     * The values sent as delivery_type and pay_type; refresh restores these same defaults.
     */
    private var delType = "courier"
    private var payType = "card"

    override fun getContext(): Context = context

    override fun internetSuccess() {
        internetActive = true
    }

    override fun internetError() {
        internetActive = false
    }

    override fun onStart() {
        user = interactor.getUser()
        Log.i(TAG, "onStart -> $user")

        viewState.setToolbarTitle(R.string.label_form_order)
        viewState.setPaymentCardsAdapter()
        viewState.setAddressAdapter()
        viewState.setTotalString(String.format(resourceManager.getString(R.string.format_tenge_str), formatThousands(totalCount)))

        setBonus()
        getCards()
        getAddress()
        setPickupAddress()

        // The place picked on the map (MapPresenter.btnSelectClicked) fills the street.
        registerGlobalReceiver("ACTION_LOCATION_SELECTED")
        // The street comes from the address's thoroughfare, or from its first address line when
        // there is none.
        setGlobalReceiverCallback {
            it.getParcelableExtra<Address>("ACTION_LOCATION_SELECTED")?.let { address ->
                viewState.setStreet(address.thoroughfare ?: address.getAddressLine(0))
            }
        }
    }

    /**
     * A missing key gives 0, while null args leave the current total as it is.
     */
    fun parseBundle(args: Bundle?) {
        args?.apply {
            setTotalCount(getInt("BUNDLE_INT", 0))
        }
    }

    fun refresh() {
        // The swipe indicator is hidden at once because the reloads below report through their own
        // subscriptions.
        viewState.showSwipe(false)
        if (internetActive) {
            viewState.clearDelRadioGroup()
            viewState.clearPayRadioGroup()
            viewState.clearAddressEditTexts()
            viewState.uncheckBonus()
            editAddressActive = false
            addressModel = null
            paymentCard = null
            cardSelectedPos = -1
            addressSelectedPos = -1
            delType = "courier"
            payType = "card"

            setBonus()
            getCards()
            getAddress()
            setPickupAddress()
        } else viewState.showMessageError(R.string.message_error_internet_connection)
    }

    /**
     * The position is kept so getCards can flag the same card after a reload.
     */
    fun setPaymentCard(position: Int, card: PaymentCard) {
        this.paymentCard = card
        this.cardSelectedPos = position
    }

    fun setTotalCount(total: Int) {
        totalCount = total
    }

    fun getCards() {
        connect(interactor.getCards()
            .subscribe(Consumer {
                Log.i(TAG, "Code: ${it.code()}")
                Log.i(TAG, "Body: ${it.body()}")

                // Only code 200 updates the list; other codes and errors leave the shown list
                // unchanged.
                when(it.code()){
                    200 -> {
                        it.body()?.let {
                            // If the list has shrunk below the saved position, the exception is
                            // only printed and the list is shown with nothing flagged.
                            if (cardSelectedPos != -1)
                                try {
                                    it[cardSelectedPos].apply {
                                        isSelected = true
                                    }
                                } catch (e: IndexOutOfBoundsException) {
                                    e.printStackTrace()
                                }

                            viewState.apply {
                                setPaymentCardsList(it)
                                setPaymentCardsDecor(dimen)
                            }
                        }
                    }
                }
            }, Consumer {

            }))
    }

    fun getAddress() {
        connect(interactor.getAddresses()
            .subscribe(Consumer {
                Log.i(TAG, "Code: ${it.code()}")
                Log.i(TAG, "Body: ${it.body()}")

                when(it.code()){
                    200 -> {
                        it.body()?.let {
                            if (addressSelectedPos != -1)
                                try {
                                    it[addressSelectedPos].apply { isSelected = true }
                                } catch (e: IndexOutOfBoundsException) {
                                    e.printStackTrace()
                                }

                            viewState.apply {
                                setAddressList(it)
                                setAddressDecor(dimen)
                            }
                        }
                    }
                }
            }, Consumer {

            }))
    }

    /**
     * editAddressActive is set last, so the next focus on an address field clears this saved
     * choice.
     */
    fun setAddressItemSelected(position: Int, model: AddressModel) {
        addressModel = model
        addressSelectedPos = position
        viewState.clearAddressEditTextsWithoutFocusing()
        editAddressActive = true
    }

    fun clearAddressModel() {
        addressModel = null
        addressSelectedPos = -1
        viewState.unselectAllAddresses()
    }

    /**
     * Only the first focus after a pick acts, since the flag is reset here; typing then replaces
     * the saved address.
     */
    fun onAddressFocusChangeListener(focused: Boolean) {
        if (focused && editAddressActive) {
            clearAddressModel()
            editAddressActive = false
        }
    }

    fun setPickupAddress() {
        connect(interactor.getPickupAddress()
            .subscribe(Consumer {
                Log.i(TAG, "Code: ${it.code()}")
                Log.i(TAG, "Body: ${it.body()}")

                // A 200 reply with a null body or null value leaves the pickup text unchanged;
                // other codes and failures show "nothing found".
                when(it.code()){
                    200 -> {
                        it.body()?.value?.let { viewState.setPickUpAddress(it) }
                    }

                    else -> {
                        viewState.setPickUpAddress(resourceManager.getString(R.string.label_nothing_found))
                    }
                }
            }, Consumer {
                viewState.setPickUpAddress(resourceManager.getString(R.string.label_nothing_found))
            }))
    }

    /**
     * Any id other than radio_self counts as courier delivery.
     */
    fun delModeControl(checkedId: Int) {
        when(checkedId) {
            R.id.radio_self -> {
                delType = "self"
                viewState.apply {
                    showSelfLayout(true)
                    showCourierLayout(false)
                }
            }
            else -> {
                delType = "courier"
                viewState.apply {
                    showSelfLayout(false)
                    showCourierLayout(true)
                }
            }
        }
    }

    fun paymentModeControl(checkedId: Int) {
        viewState.showCardLayouts(checkedId == R.id.radio_card)
        when(checkedId) {
            R.id.radio_card -> {
                payType = "card"
            }
            else -> {
                // Choosing cash also unchecks the bonus box in the view.
                viewState.uncheckBonus()
                payType = "cash"
            }
        }
    }

    fun setBonus() {
        // Reads the user cached in onStart; a null user or bonus gives 0.
        bonusCount = user?.bonus ?: 0f
        viewState.setBonusText(String.format(resourceManager.getString(R.string.format_tenge_str), formatThousands(bonusCount)), bonusMinus())
    }

    fun bonusControl(checked: Boolean) {
        viewState.showBonusMinusText(checked)
        bonusChecked = if (checked) 1 else 0
    }

    fun createOrderBtnClicked(
            streetText: Editable?,
            houseText: Editable?,
            apartmentText: Editable?
    ) {
        // Example: courier delivery with saved address id 7 and card payment sends bonus,
        // address_id=7, delivery_type=courier, card_id and pay_type=card.
        params.clear()

        setParam("bonus", bonusChecked)

        when(delType) {
            "courier" -> {
                // For courier delivery without a saved address, the street is checked first and
                // then the house; the apartment is optional.
                if (addressModel == null) {
                    if (streetText.isNullOrBlank()) {
                        viewState.showMessageError(R.string.message_error_should_enter_adress)
                        return
                    } else if (houseText.isNullOrBlank()) {
                        viewState.showMessageError(R.string.message_error_house_number_is_not_set)
                        return
                    }
                }

                addressModel?.id?.let {
                    setParam("address_id", it)
                } ?: run {
                    val street = streetText.toString().trim()
                    val home = houseText.toString().trim()
                    val apartment = apartmentText?.toString()?.trim()
                    setParam("street", street)
                    setParam("home", home)
                    // A blank apartment is still sent as an empty string; only a null field is
                    // skipped.
                    apartment?.let {
                        setParam("apartment", it)
                    }
                }

                setParam("delivery_type",
                    this.delType)
            }
            else -> {
                // Pickup always sends address_id 0 with delivery_type "self".
                setParam("address_id", 0)
                setParam("delivery_type", "self")
            }
        }

        when(payType) {
            "card" -> {
                // Returning here leaves params half filled, but nothing is sent, and the next
                // click clears it.
                paymentCard ?: run {
                    viewState.showMessageError(R.string.message_error_card_is_not_selected)
                    return
                }

                // The !! cannot fail because the null case returned just above.
                setParam("card_id", paymentCard!!.id)
                setParam("pay_type", "card")
            }
            else -> {
                setParam("pay_type", "cash")
            }
        }

        sendParamsToServer()
    }

    /**
     * Repeats onStart's loading without re-reading the user or registering the location receiver,
     * so the bonus comes from the user cached there.
     */
    fun updateOnResume() {
        viewState.setToolbarTitle(R.string.label_form_order)
        viewState.setPaymentCardsAdapter()
        viewState.setAddressAdapter()
        viewState.setTotalString(String.format(resourceManager.getString(R.string.format_tenge_str), formatThousands(totalCount)))

        setBonus()
        getCards()
        getAddress()
        setPickupAddress()
    }

    private fun sendParamsToServer() {
        // The progress bar shows on subscribe and hides in doFinally after both success and error.
        connect(interactor.createOrder(params)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe(Consumer {
                Log.i(TAG, "Code: ${it.code()}")
                Log.i(TAG, "Body: ${it.body()}")

                when(it.code()){
                    200 -> {
                        // A 200 reply with a body shows the earned bonus and the accepted time and
                        // then opens the done layout; a null body changes nothing.
                        it.body()?.let {
                            viewState.setReceivedBonus(String.format(resourceManager.getString(R.string.format_bonus), it.bonus))
                            viewState.setTimeText(String.format(resourceManager.getString(R.string.format_order_accepted), it.time))
                            viewState.showFormDoneLayout(true)
                        }
                    }

                    else -> viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                }
            }, Consumer {
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
            }))
    }

    // Text for the amount taken off by bonuses, "0" when nothing applies
    private fun bonusMinus() : String {
        // Example: total 5000 and bonus 1200 give "- " plus 1200 formatted; bonus over the total
        // takes off the total. A total of 0 always gives "0".
        return when {
            // Int totalCount is compared with Float bonusCount as a float.
            totalCount < bonusCount && totalCount != 0 ->
            "- ${formatThousands(totalCount)}"

            // Equal totals and bonuses land here; a bonus of 0 with a nonzero total gives "- 0",
            // not "0".
            totalCount >= bonusCount && totalCount != 0 ->
                "- ${formatThousands(bonusCount)}"

            else -> "0"
        }
    }

    /**
     * A repeated key overwrites the earlier body in params.
     */
    private fun <T : Any> setParam(key: String, value: T) {
        Log.i(TAG, "setParam -> key:$key; value:$value")
        params[key] = RequestBodyHelper.getRequestBodyText(value)
    }

    override fun onFinish() {

    }

    companion object {
        const val TAG = "FormOrderPresenter"
    }
}

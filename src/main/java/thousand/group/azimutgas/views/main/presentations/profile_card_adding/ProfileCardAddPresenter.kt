/*
 * Collects card number, expiry and CVV from masked input, checks them and the cardholder name, and
 * sends a card cryptogram plus the name to the interactor as RequestBody parameters. Each setter
 * keeps a value only while its mask is filled and moves focus forward once per filling. createCard
 * reads the three stored values, so it shows an error until all masks are complete. The network
 * call is an Rx chain that toggles the progress bar, reports non-200 responses and thrown errors,
 * and opens the 3DS page when the result asks for it.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import okhttp3.RequestBody

import ru.cloudpayments.sdk.cp_card.CPCard

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.main.interactors.ProfileCardAddInteractor

@InjectViewState
class ProfileCardAddPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: ProfileCardAddInteractor
) : BasePresenter<ProfileCardAddView>() {

    companion object {
        const val TAG: String = "ProfileCardAddPresenter"
    }

    override fun getContext(): Context = context

    /**
     * Each value is null whenever its mask is not filled, and createCard treats null or empty as
     * missing.
     */
    private var cardNumber: String? = null
    private var cardYear: String? = null
    private var cardCVV: String? = null

    /**
     * Each flag is true once focus has moved for the current filling and is reset when the mask
     * becomes unfilled. Focus therefore jumps forward again only after the value is broken and
     * completed anew.
     */
    private var cardNumberFlag = false
    private var cardYearFlag = false
    private var cardCVVFlag = false

    /**
     * Cleared at the start of each createCard so that keys from an earlier attempt never linger,
     * even when that attempt failed validation.
     */
    private val params = mutableMapOf<String, RequestBody>()

    override fun internetSuccess() {}
    override fun internetError() {}

    override fun onStart() {
        viewState.setTitle(R.string.label_add_payment_cards)
    }

    fun updateOnResume() {
        viewState.setTitle(R.string.label_add_payment_cards)
    }

    override fun onFinish() {}

    fun parseBundle(args: Bundle?) {
    }

    /**
     * Example: typing the last digit fills the mask, stores the digits and moves focus to expiry
     * once. Later filled callbacks only overwrite the value, and deleting a digit clears both the
     * value and the flag.
     */
    fun setCardNumber(maskFilled: Boolean, extractedValue: String) {
        if (maskFilled) {
            cardNumber = extractedValue
            if (!cardNumberFlag) {
                viewState.focusYear()
                cardNumberFlag = true
            }
        } else {
            cardNumber = null
            cardNumberFlag = false
        }
    }

    fun setCardYear(maskFilled: Boolean, extractedValue: String) {
        if (maskFilled) {
            cardYear = extractedValue
            if (!cardYearFlag) {
                viewState.focusCVV()
                cardYearFlag = true
            }
        } else {
            cardYear = null
            cardYearFlag = false
        }
    }

    fun setCardCVV(maskFilled: Boolean, extractedValue: String) {
        if (maskFilled) {
            cardCVV = extractedValue
            if (!cardCVVFlag) {
                viewState.focusFullName()
                cardCVVFlag = true
            }
        } else {
            cardCVV = null
            cardCVVFlag = false
        }
    }

    fun createCard(fullName: Editable?) {
        params.clear()
        val cardNumber: String? = this.cardNumber
        val cardYear: String? = this.cardYear
        val cardCVV: String? = this.cardCVV
        // The isNullOrEmpty checks let the locals be used as non-null below, and trim rejects a
        // name made only of spaces.
        if (cardNumber.isNullOrEmpty()
            || cardYear.isNullOrEmpty()
            || cardCVV.isNullOrEmpty()
            || fullName.isNullOrEmpty()
            || fullName.toString().trim().isEmpty()
        ) {
            viewState.showMessageError(R.string.message_error_card_data_is_not_correct)
            return
        }

        // Takes characters 0-1 as the month and 3-4 as the year, so the stored value needs at
        // least five characters with the separator at index 2. For example, "07/26" gives "07" and
        // "26", which are passed on as "0726".
        val expMonth = StringBuilder().append(cardYear.substring(0, 2)).toString()
        val expYear = StringBuilder().append(cardYear.substring(3, 5)).toString()


        // The checks run in order and stop at the first failure: first the number, then the expiry
        // as month followed by year, each with its own message.
        if (!CPCard.isValidNumber(cardNumber)) {
            viewState.showMessageError(R.string.message_error_card_number_validation)
            return
        }
        if (!CPCard.isValidExpDate(expMonth + expYear)) {
            viewState.showMessageError(R.string.message_error_card_is_expired)
            return
        }

        val card = CPCard(
            cardNumber,
            expMonth + expYear,
            cardCVV
        )

        // The cryptogram is built from the card and the field_public_id string resource. Only the
        // cryptogram, not the raw number or CVV, goes into params.
        val cardCrypto = card.cardCryptogram(resourceManager.getString(R.string.field_public_id))
        Log.i(TAG, "CardCrypto created")
        setParam("cardCrypto", cardCrypto)
        setParam("fullname", fullName.toString())


        // doOnSubscribe and doFinally pair up, so the progress bar is hidden after success, error
        // or disposal.
        val disposable = interactor.createCardCloud(params)
            .doOnSubscribe {
                viewState.showProgressBar(true)
            }
            .doFinally {
                viewState.showProgressBar(false)
            }
            .subscribe({ response ->
                //region -> Parse
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")
                // Any code other than 200, including other 2xx codes, is shown as an error through
                // ResErrorHelper.
                if (response.code() != 200) {
                    this.viewState.showMessageError(
                        ResErrorHelper.showErrorMessage(
                            TAG,
                            response
                        )
                    )
                } else {
                    // Only a ds_3 of true with a non-null html opens the 3DS page. A false or
                    // missing flag, or a missing html, leaves the screen unchanged and shows no
                    // message.
                    val has3DS = response.body()?.result?.ds_3
                    has3DS?.let {
                        if (has3DS) {
                            val htmlString = response.body()?.result?.html
                            htmlString?.let {
                                viewState.show3DS(htmlString)
                            }
                        }
                    }
                }
            },
                { throwable ->
                    this.viewState.showMessageError(
                        ResErrorHelper.showThrowableMessage(
                            this.resourceManager,
                            TAG,
                            throwable
                        )
                    )
                }
            )
        connect(disposable)
    }

    /**
     * Generic, so any value type can be wrapped by RequestBodyHelper.getRequestBodyText, and a
     * repeated key replaces the earlier body. Only the key is logged, so the cryptogram and name
     * stay out of the log.
     */
    private fun <T> setParam(key: String, value: T) {
        Log.i(TAG, "setParam -> key:$key")
        params[key] = RequestBodyHelper.getRequestBodyText(value)
    }
}

/*
 * Keeps the phone digits typed on the form and turns the send tap into a reset-code request.
 * parsePhone stores the digits only when the mask is complete, otherwise it clears them.
 * sendCodeBtnClicked sends nothing while no digits are stored, shows progress during the request
 * and hands the HTTP response to SendCodeResponseConsumer. Thrown errors become messages.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.functions.Consumer

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.auth.interactors.EnterNumberInteractor

@InjectViewState
class EnterNumberPresenter(private val context: Context, private val resourceManager: ResourceManager, private val interactor: EnterNumberInteractor)
    : BasePresenter<EnterNumberView>() {
    override fun getContext(): Context = context


    companion object {

        const val TAG = "EnterNumberPresenter"
    }

    //Fields
    private var phoneStr: String? = null

    //System Functions
    override fun onStart() {
        // The title is set from onStart rather than by the fragment.
        viewState.setTitle(R.string.label_repair_pass)
    }

    override fun onFinish() {
        // Hides any progress still showing when the presenter finishes.
        viewState.showProgressBar(false)
    }

    //Functions
    fun setPhone(phone: String?) {
        this.phoneStr = phone
    }

    fun parsePhone(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        Log.i(TAG, "Mask Filled $maskFilled,  extractedValue $extractedValue, formattedValue $formattedValue")
        // A partly typed number stores null, so the button reports an error until every mask slot
        // is filled.
        if (maskFilled) setPhone(extractedValue) else setPhone(null)
    }

    //Listeners
    fun sendCodeBtnClicked() {
        // Null means the mask was never completed, so an error is shown and no request is sent.
        if (phoneStr == null) { viewState.showMessageError(R.string.message_error_password_is_empty); return }
        // Puts the stored digits into format_phone_number_clear; the consumer gets this same
        // string, so the next screen sees the number that was sent.
        val phone = String.format(resourceManager.getString(R.string.format_phone_number_clear), phoneStr)
        // doFinally hides progress after success, error or disposal alike.
        val disposable = interactor.getResetPasswordCode(phone)
                .doOnSubscribe { viewState.showProgressBar(true) }
                .doFinally { viewState.showProgressBar(false) }
                .subscribe(SendCodeResponseConsumer(phone, this), Consumer { viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it)) })
        // Hands the subscription to connect rather than leaving it unmanaged.
        connect(disposable)
    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

}

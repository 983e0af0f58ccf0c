/*
 * Runs a two-step password reset screen: it checks a code sent for a phone number, then sets a new
 * password. parseBundle or setPhone must supply the phone first, and parseCode keeps the entered
 * code up to date. sendCodeBtnClicked sends the phone and code as request bodies. On a 200 reply
 * it saves the returned remember_token and swaps the code view for the password view.
 * changePasswordBtnClicked validates both password fields and hands the password to
 * sendNewPassword, which goes back on success. Both requests show the progress bar when subscribed
 * and hide it in doFinally.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import java.util.LinkedHashMap

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.extensions.formPhoneNumberFormat
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.auth.interactors.EnterPassInteractor

@InjectViewState
class EnterPassPresenter( private val context: Context,
                          private val resourceManager: ResourceManager,
                          private val  interactor: EnterPassInteractor
) : BasePresenter<EnterPassView>() {
    override fun getContext(): Context = context

    companion object {
        internal var TAG = "EnterPassPresenter"
    }

    /**
     * Null means no phone was supplied, so setPhoneText shows nothing and sendCodeBtnClicked stops
     * with an error.
     */
    private var phoneStr: String? = null
    /**
     * Kept only while the input reports the code as complete, so a partial code is never sent.
     */
    private var code :String? = null

    /**
     * A LinkedHashMap keeps insertion order, so phone is added before code; it is cleared before
     * each request.
     */
    private val params: MutableMap<String, RequestBody> = LinkedHashMap()


    /**
     * The title is set each time the presenter starts.
     */
    override fun onStart() {
        viewState.setTitle(R.string.label_assert)
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
    }

    fun setPhone(phone: String){
        this.phoneStr = phone
    }

    fun parseBundle(args: Bundle?){
        if (args != null) {
            // The phone is read under the key "BUNDLE_PHONE". A null bundle leaves phoneStr
            // unchanged.
            val phone = args.getString("BUNDLE_PHONE", null)
            setPhone(phone)
        }
    }

    fun setViewParams(){
        setPhoneText()
    }

    fun setPhoneText(){
        if(phoneStr != null){
            viewState.setPhone(phoneStr!!.formPhoneNumberFormat())
        }
    }

    /**
     * For example, ("12", false) stores null and ("1234", true) stores "1234".
     */
    fun parseCode(value: String, filled: Boolean){
        this.code = if(filled) value else null
    }

    fun sendCodeBtnClicked(){
        Log.i(TAG, "sendCodeBtnClicked")
        Log.i(TAG, "Phone: $phoneStr")

        // The phone is checked before the code, and only the first failure is reported.
        if(phoneStr.isNullOrEmpty()){
            viewState.showMessageError(R.string.message_error_phone_is_not_correct)
            return
        }

        if(code.isNullOrEmpty()){
            viewState.showMessageError(R.string.message_error_code_is_not_filled)
            return
        }

        params.clear()
        params["phone"] = RequestBodyHelper.getRequestBodyText(phoneStr)
        params["code"] = RequestBodyHelper.getRequestBodyText(code)

        connect(
                interactor.checkResetPasswordCode(params)
                        .doOnSubscribe { viewState.showProgressBar(true) }
                        .doFinally { viewState.showProgressBar(false) }
                        .subscribe(

                                {
                                    Log.i(TAG, "Code: ${it.code()}")
                                    Log.i(TAG, "Body: ${it.body()}")

                                    // Any status other than 200 becomes an error message, and the
                                    // view stays on the code step.
                                    if(it.code() != 200){
                                        viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                                        return@subscribe
                                    }

                                    // A 200 reply with a null body changes nothing on screen.
                                    if(it.body() != null) {
                                        // The token is saved before the view switches to the
                                        // password step.
                                        interactor.saveAccessToken(it.body()!!.remember_token)

                                        viewState.showEnterCodeView(false)
                                        viewState.showChangePasswordView(true)
                                    }

                                },
                                {
                                    // Errors thrown by the request end up here, and doFinally
                                    // still hides the progress bar.
                                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))

                                }))
    }

    fun changePasswordBtnClicked(passEdit: Editable?, rePassEdit: Editable?){
        Log.i(TAG, "changePasswordBtnClicked")

        // An empty field gets the same message as a mismatch.
        if(passEdit.isNullOrEmpty() || rePassEdit.isNullOrEmpty()){
            viewState.showMessageError(R.string.message_error_password_is_not_correct)
            return
        }

        // Length is counted after trimming, so "  ab " trims to "ab" (length 2) and is rejected.
        if(passEdit.trim().length < 3){
            viewState.showMessageError(R.string.message_error_password_is_less_than_3)
            return
        }


        // Surrounding whitespace is ignored when comparing, so "abc " matches "abc".
        if(passEdit.toString().trim() != rePassEdit.toString().trim()){
            viewState.showMessageError(R.string.message_error_password_is_not_correct)
            return
        }

        // The untrimmed text of the first field is sent.
        sendNewPassword(passEdit.toString())
    }

    private fun sendNewPassword(passStr: String){

        connect(
                interactor.changePassword(passStr)
                        .doOnSubscribe { viewState.showProgressBar(true) }
                        .doFinally { viewState.showProgressBar(false) }
                        .subscribe(

                                {
                                    Log.i(TAG, "Code: ${it.code()}")
                                    Log.i(TAG, "Body: ${it.body()}")

                                    if(it.code() != 200){
                                        viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                                        return@subscribe
                                    }

                                    if(it.body() != null) {
                                        // The progress bar is hidden before going back, and
                                        // doFinally hides it again afterwards.
                                        viewState.showProgressBar(false)

                                        viewState.goBack()
                                    }

                                },
                                {
                                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))

                                }))
    }


    /**
     * Connectivity callbacks take no action on this screen.
     */
    override fun internetError() {

    }

    override fun internetSuccess() {

    }
}

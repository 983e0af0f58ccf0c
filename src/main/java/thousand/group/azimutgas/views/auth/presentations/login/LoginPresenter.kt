/*
 * Presenter for the log-in screen. The mask listener feeds parsePhone, and the sign-in button
 * feeds signInBtnClicked. After validation, createParams fills the shared params map and signIn
 * sends it through LoginInteractor. On a 200 response with a body, it saves the user, the access
 * flag, the token, push and sound, then opens MainActivity.
 */
package thousand.group.azimutgas.views.auth.presentations.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.constants.requests.UserRequest
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.auth.interactors.LoginInteractor
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity

@InjectViewState
class LoginPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: LoginInteractor
) : BasePresenter<LoginView>() {

    companion object {
        const val TAG = "LoginPresenter"
    }

    override fun getContext(): Context? = context

    override fun onStart() {
    }

    override fun onFinish() {
        // Turns the progress bar off when the presenter finishes, whatever state a request left it
        // in.
        viewState.showProgressBar(false)
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    /**
     * Holds the digits of the phone only while the mask is completely filled, as on sign-up.
     */
    private var phoneStr: String? = null
    /**
     * The form fields for the request, keyed by UserRequest names. createParams must fill it
     * before signIn reads it, and it is cleared on every attempt so no value carries over.
     */
    private val params = mutableMapOf<String, RequestBody>()

    fun parsePhone(
        maskFilled: Boolean,
        extractedValue: String,
        formattedValue: String
    ) {
        Log.i(TAG, "Mask Filled $maskFilled, extractedValue $extractedValue, formattedValue $formattedValue")

        // An edited or partial number sets this back to null, so a number that was once complete
        // but is now cut short fails the check.
        phoneStr = if (maskFilled) extractedValue else null
    }

    /**
     * Checks run in order: phone, then password. Only the first failure is shown.
     */
    fun signInBtnClicked(passEdit: Editable?) {
        // phoneStr is null whenever the mask is not full, so this one check catches both a missing
        // and an incomplete number.
        if (phoneStr.isNullOrEmpty()) {
            viewState.showMessageError(R.string.message_error_phone_is_not_correct)
        } else if (passEdit.isNullOrBlank()) {
            // A password of only spaces counts as blank and is rejected. Otherwise it is trimmed,
            // so "  abc " is sent as "abc".
            viewState.showMessageError(R.string.message_error_password_is_empty)
        } else {
            createParams(phone = phoneStr!!, password = passEdit.trim().toString())
            signIn()
        }
    }

    private fun createParams(phone: String, password: String) {
        // The same phone form as sign-up sends, so the number matches the registered one.
        val phoneFormatted =
            String.format(resourceManager.getString(R.string.format_phone_number_clear), phone)

        params.clear()
        // The extracted digits are put into the format string from resources before sending.
        params[UserRequest.phone] = RequestBodyHelper.getRequestBodyText(phoneFormatted)
        params[UserRequest.password] = RequestBodyHelper.getRequestBodyText(password)
    }

    private fun signIn() {
        // doOnSubscribe shows the spinner, and doFinally hides it after success, error or dispose
        // alike.
        val disposable = interactor.signIn(params)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body() != null}")

                // Any code other than 200, including other 2xx codes, goes to the error message
                // built by ResErrorHelper.
                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    // A 200 with an empty body saves nothing, opens nothing and shows no message.
                    response.body()?.let { user ->
                        // Everything the interactor offers is saved before the main screen opens.
                        interactor.saveUser(user)
                        interactor.saveUserAccess(true)
                        // The user's remember_token is what gets saved as the access token.
                        interactor.saveAccessToken(user.remember_token)
                        interactor.setPush(user.push)
                        interactor.setAudio(user.sound)

                        viewState.openMainActivity(Intent(context, MainActivity::class.java))
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        // The subscription is handed to connect from BasePresenter.
        connect(disposable)
    }
}

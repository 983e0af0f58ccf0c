/*
 * Drives a code-verification screen. It takes a User from the screen arguments, shows that user's
 * formatted phone, and runs a 60-second countdown that hides the resend button until the countdown
 * ends. When the code input reports a full, non-blank value, it builds multipart phone and code
 * fields in the shared params map and posts them through the interactor. A 200 response with a
 * body saves the user, token and access flag, then opens the next screen; a successful resend
 * restarts the countdown. The user must be set through parseBundle or setUser before the phone can
 * be shown or any request sent.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.arellomobile.mvp.InjectViewState
import okhttp3.RequestBody
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.extensions.formPhoneNumberFormat
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.interactors.VerifyCodeInteractor

@InjectViewState
class VerifyCodePresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: VerifyCodeInteractor
) : BasePresenter<VerifyCodeView>() {
    override fun getContext(): Context = context

    companion object {
        const val TAG = "VerifyCodePresenter"
    }

    private var user: User? = null

    private var timerText = resourceManager.getString(R.string.format_send_code_text)

    private val params: MutableMap<String, RequestBody> = mutableMapOf()

    /**
     * Counts down 60 seconds in 1-second ticks, and each tick shows the whole seconds left: for
     * example 59400 ms becomes 59.
     */
    private var timer: CountDownTimer = object : CountDownTimer(60*1000, 1000) {
        override fun onFinish() {
            viewState.showSendCodeBtn(View.VISIBLE)
            viewState.showTimer(false)
        }

        override fun onTick(millisUntilFinished: Long) {
            // If a tick arrives with less than one second left, the countdown display ends early,
            // so a formatted 0 is never shown.
            if (millisUntilFinished < 1000) {
                viewState.showSendCodeBtn(View.VISIBLE)
                viewState.showTimer(false)
            } else
                viewState.setTimerCount(convertMillis(millisUntilFinished))
        }
    }

    /*******************************
     * INITIAL METHODS
     *******************************/

    override fun onStart() {
        viewState.setTitle(R.string.label_assert)
        startTimer()
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
        stopTimer()
    }

    fun parseBundle(args: Bundle?) {
        args?.let {
            // If the key is missing, this yields null and clears any user set earlier; a null
            // Bundle leaves the user unchanged.
            val user = it.getParcelable("BUNDLE_MODEL") as User?
            setUser(user)
        }
        Log.i(TAG, "User: $user")
    }

    fun setUser(user: User?) {
        this.user = user
    }

    fun setViewParams() {
        setPhoneNumber()
    }

    fun setPhoneNumber() {
        // When the user or its phone is null, no phone text is sent to the view.
        if (user != null) {
            val phone = user?.phone
            if (phone != null) {
                val formPhone = phone.formPhoneNumberFormat()
                viewState.setPhoneText(formPhone)
            }
        }
    }

    /*******************************
     * BUTTON CLICK METHODS
     *******************************/
    fun startTimer() {
        viewState.showSendCodeBtn(View.INVISIBLE)
        viewState.showTimer(true)
        // Cancelling first drops pending ticks, so a restart runs a single fresh 60-second count.
        timer.cancel()
        timer.start()
    }

    fun stopTimer() {
        timer.cancel()
    }

    fun sendCodeBtnClicked() {
        if (user != null) {
            val phone = user?.phone
            if (phone != null) {
                // Only a successful resend restarts the countdown; a failure shows the error and
                // leaves the button as it was.
                val disposable = interactor.resendCode(phone)
                    .subscribe(
                        {
                            startTimer()
                        },
                        {
                            viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                        }
                    )
                connect(disposable)
            }
        }
    }

    fun fillCodeParser(value: String, filled: Boolean) {
        // Input made only of spaces is ignored even when it is marked filled.
        if (filled && value.trim().isNotEmpty()) {
            createParams(value)
            verifyCode()
        }
    }


    /*******************************
     * INTERNET METHODS
     *******************************/
    override fun internetError() {

    }

    override fun internetSuccess() {

    }


    /*******************************
     * PRIVATE METHODS
     *******************************/

    private fun convertMillis(millisUntilFinished: Long): String {
        val millis = (millisUntilFinished / 1000).toInt()
        return String.format(timerText, millis)
    }

    private fun createParams(code: String) {
        user?.let {
            // The map is cleared first so each attempt sends only the current phone and code; with
            // no user, the map keeps whatever it held before.
            params.clear()
            params["phone"] = RequestBodyHelper.getRequestBodyText(it.phone)
            params["code"] = RequestBodyHelper.getRequestBodyText(code)
        }
    }

    private fun verifyCode() {
        // The progress bar shows on subscribe and hides in doFinally on both success and error.
        val disposable =
            interactor.verifyCode(params)
                .doOnSubscribe {
                    viewState.showProgressBar(true)
                }
                .doFinally {
                    viewState.showProgressBar(false)
                }
                .subscribe(
                    {
                        Log.i(TAG, "Code: ${it.code()}")
                        // The body carries the access token, so only its presence is logged
                        Log.i(TAG, "Body: ${it.body() != null}")
                        // Any status other than 200, including other 2xx codes, is shown as an
                        // error built from the response.
                        if (it.code() != 200) {
                            viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                        } else {
                            val user = it.body()
                            // A 200 response with no body changes nothing on screen.
                            if (user != null)
                            {
                                // The user, token and access flag are all stored before the next
                                // screen is opened.
                                interactor.saveUser(user)
                                interactor.saveAccessToken(user.remember_token)
                                interactor.saveUserAccess(true)
                                viewState.openRegEditFragment()
                            }
                        }
                    },
                    {
                        viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                    }
                )
        connect(disposable)
    }
}

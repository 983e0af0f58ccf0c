/*
 * Validates sign-up input and runs the registration request for SignUpView. The phone number comes
 * from parsePhone and the Firebase token from setDeviceToken, and both are held in fields until
 * signUpBtnClicked checks them together with the passwords. When every check passes, createParams
 * rebuilds the shared params map and signUp sends it through SignUpInteractor. The progress bar is
 * shown for the length of the call, and on HTTP 200 the verify screen opens with the returned
 * User.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import android.content.Context
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.interactors.SignUpInteractor

@InjectViewState
class SignUpPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: SignUpInteractor
) : BasePresenter<SignUpView>() {
    companion object {
        const val TAG = "SignUpPresenter"
    }

    override fun getContext(): Context = context

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    override fun onStart() {
        with(viewState) {
            setTitle(R.string.label_sign_up)
        }
    }

    /**
     * Hides the progress bar in case a request was still showing it.
     */
    override fun onFinish() {
        with(viewState) {
            showProgressBar(false)
        }
    }

    /**
     * Null until the fragment's Firebase callback delivers a non-empty token; createParams sends
     * whatever value it holds at that moment.
     */
    private var deviceToken: String? = null
    /**
     * Holds the extracted digits only while the mask is fully filled and null otherwise, so a
     * partly typed number fails the first check in signUpBtnClicked.
     */
    private var phoneStr: String? = null
    /**
     * Reused between attempts; createParams clears it before filling, so no field from an earlier
     * attempt survives.
     */
    private var params = mutableMapOf<String, RequestBody>()

    fun setPhone(phone: String?) {
        phoneStr = phone
    }

    fun parsePhone(
        maskFilled: Boolean,
        extractedValue: String,
        formattedValue: String
    ) {
        Log.i(
            TAG, "Mask Filled $maskFilled, " +
                    " extractedValue $extractedValue, " +
                    "formattedValue $formattedValue"
        )

        if (maskFilled) {
            setPhone(extractedValue)
        } else {
            setPhone(null)
        }
    }

    /**
     * Checks run in order and stop at the first failure: missing phone, an empty field in either
     * password, a password under 3 characters after trimming, then a mismatch after trimming. For
     * example, "  ab " is not empty but trims to "ab", which is 2 characters and fails the length
     * check.
     */
    fun signUpBtnClicked(passEdit: Editable?, rePass: Editable?) {
        Log.i(TAG, "signUpBtnClicked")

        if (phoneStr.isNullOrEmpty()) {
            Log.i(TAG, "Error:1")

            with(viewState) {
                showMessageError(R.string.message_error_phone_is_not_correct)
            }
        } else if (passEdit.isNullOrEmpty() || rePass.isNullOrEmpty()) {
            Log.i(TAG, "Error:2")

            with(viewState) {
                showMessageError(R.string.message_error_password_is_not_correct)
            }
        } else if (passEdit.trim().length < 3) {
            Log.i(TAG, "Error:3")

            with(viewState) {
                showMessageError(R.string.message_error_password_is_less_than_3)
            }
        } else if (passEdit.toString().trim() != rePass.toString().trim()) {
            Log.i(TAG, "Error:4")

            with(viewState) {
                showMessageError(R.string.message_error_password_is_not_correct)
            }
        } else {
            Log.i(TAG, "Success")

            // phoneStr!! cannot throw here because the first branch rejected null and empty; the
            // trimmed password is the one sent.
            createParams(phone = phoneStr!!, password = passEdit.trim().toString())

            signUp()
        }
    }

    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun updateOnResume() {
        with(viewState) {
            setTitle(R.string.label_sign_up)
        }
    }

    /**
     * The extracted digits are substituted into the format_phone_number_clear resource, and all
     * four fields are turned into text request bodies.
     */
    private fun createParams(phone: String, password: String) {
        val phoneFormatted =
            String.format(resourceManager.getString(R.string.format_phone_number_clear), phone)

        Log.i(TAG, phoneFormatted)

        with(params) {
            clear()
            put("phone", RequestBodyHelper.getRequestBodyText(phoneFormatted))
            put("password", RequestBodyHelper.getRequestBodyText(password))
            put(
                "device_type",
                RequestBodyHelper.getRequestBodyText(resourceManager.getString(R.string.field_android))
            )
            put(
                "device_token",
                RequestBodyHelper.getRequestBodyText(deviceToken)
            )
        }
    }

    /**
     * doOnSubscribe shows the progress bar and doFinally hides it after success, error or
     * disposal; the resulting Disposable is handed to connect from BasePresenter.
     */
    private fun signUp() {
        interactor.signUp(params)
            .doOnSubscribe {
                with(viewState) {
                    showProgressBar(true)
                }
            }
            .doFinally {
                with(viewState) {
                    showProgressBar(false)
                }
            }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                // Any status other than 200, including other 2xx codes, is shown as an error built
                // from the response; a 200 with a null body only hides the progress bar.
                if (response.code() != 200) {
                    with(viewState) {
                        showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                    }
                } else {
                    response.body()?.let {
                        with(viewState) {
                            openVerifyCodeFragment(it)
                        }
                    }
                }
            }, { e ->
                with(viewState) {
                    // Network failures and exceptions are turned into a message through
                    // showThrowableMessage.
                    showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                }
            })
            .apply {
                connect(this)
            }
    }
}

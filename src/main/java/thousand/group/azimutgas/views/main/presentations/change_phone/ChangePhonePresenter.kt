/*
 * Holds the phone-change logic. parsePhone stores the entered number only while the input mask is
 * complete. editPhone validates that number, checks connectivity, formats it and sends it under
 * ACTION_PHONE_CHANGE before closing the screen.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import android.content.Context
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter

@InjectViewState
class ChangePhonePresenter(private val context: Context, private val resourceManager: ResourceManager): BasePresenter<ChangePhoneView>() {

    override fun getContext(): Context {
        return context
    }

    override fun onStart() {
        viewState.setTitle(R.string.label_number_phone)
    }

    private var phoneStr: String? = null

    fun parsePhone(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
        Log.i(TAG, "Mask Filled $maskFilled,  extractedValue $extractedValue, formattedValue $formattedValue")
        // A partly typed number resets phoneStr to null, so editPhone rejects it even if a
        // complete number was entered earlier.
        phoneStr = if (maskFilled) extractedValue else null
    }

    fun editPhone() {
        // Checks run in order: a missing number reports the phone error before connectivity is
        // checked, and only a present number with a connection is sent and followed by goBack.
        if (phoneStr != null) {
            if (isInternetActive()) {

                val format = resourceManager.getString(R.string.format_phone_number_clear)
                val value = String.format(format, phoneStr)

                sendMessageReceiver("ACTION_PHONE_CHANGE", "ACTION_PHONE_CHANGE", value)

                viewState.goBack()
            } else {
                viewState.showMessageError(R.string.message_error_internet_connection)
            }
        } else {
            viewState.showMessageError(R.string.message_error_phone_is_not_correct)
        }
    }

    override fun onFinish() {

    }

    override fun internetSuccess() {

    }

    override fun internetError() {

    }

}

package thousand.group.atlas.global.utils.helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import thousand.group.azimutgas.global.sealed_classes.MessageStatuses

/**
 * Shows a message in a plain dialog with an OK button, on the context set last.
 */
class MessageStatusHelper {

    private var currentContext: Context? = null

    val context: Context?
        get() = currentContext

    fun setContext(context: Context) {
        currentContext = context
    }

    /**
     * Does nothing before setContext. Success and error messages look the same; status is not
     * shown.
     */
    fun showMessageDialog(message: String, status: MessageStatuses) {
        currentContext?.let {
            AlertDialog.Builder(it)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}

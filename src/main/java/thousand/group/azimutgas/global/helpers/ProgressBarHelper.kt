/*
 * Keeps at most one non-cancelable progress dialog, inflated from a fixed layout in the context
 * stored by setContext, which must be called first or shows do nothing. Shows and hides both pass
 * through ExecHelper, and progressDialog is the one piece of shared state, where null means
 * nothing is on screen.
 */
package thousand.group.azimutgas.global.helpers

import android.content.Context
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import thousand.group.atlas.global.utils.helpers.ExecHelper
import thousand.group.azimutgas.R

class ProgressBarHelper {

    private var context: Context? = null
    private var progressDialog: AlertDialog? = null

    internal fun setContext(context: Context) {
        this.context = context
    }

    internal fun showProgress() {
        ExecHelper().execute {
            // Dismissing first means two shows in a row replace the dialog instead of leaving the
            // earlier one open but unreachable.
            clearDialog()
            createDialog()
        }
    }

    /**
     * Closes the dialog now, and again after a show that is still queued, so a show never outlives
     * the hide that follows it.
     */
    internal fun hideProgress() {
        clearDialog()
        ExecHelper().execute { clearDialog() }
    }


    private fun createDialog() {
        context?.let { ctx ->
            val builder = AlertDialog.Builder(ctx)
            val layoutInflater = LayoutInflater.from(ctx)
            val view = layoutInflater.inflate(R.layout.layout_dialog_on_progress, null, false)

            builder.setView(view)
            progressDialog = builder.create()
            progressDialog?.apply {
                setCancelable(false)
                show()
            }
            progressDialog?.window?.apply {
                // The window is sized once shown, as a square _60sdp on each side with a
                // transparent background so only the layout is visible.
                val width = this.context.resources.getDimension(R.dimen._60sdp).toInt()
                val height = width

                setLayout(width, height)
                setBackgroundDrawable(ColorDrawable(TRANSPARENT))
            }
        }
    }

    private fun clearDialog() {
        progressDialog?.let { dialog ->
            dialog.dismiss()
            progressDialog = null
        }
    }
}

/*
 * Base dialog fragment for MVP screens that inflates a layout chosen by the subclass and then runs
 * the subclass setup hooks in a fixed order once the view exists. Two helpers injected through
 * Koin receive the fragment's context in onViewCreated, and the dialog-style messages and the
 * progress indicator go through them from then on. Snackbars, toasts and keyboard calls use
 * Android APIs directly.
 */
package thousand.group.azimutgas.global.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpAppCompatDialogFragment
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import thousand.group.atlas.global.utils.helpers.MessageStatusHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.helpers.ProgressBarHelper
import thousand.group.azimutgas.global.sealed_classes.MessageStatuses

abstract class BaseDialogFragment: MvpAppCompatDialogFragment(), BaseMvpView  {

    /**
     * Koin's inject is lazy, so each helper is resolved on first access, which is the setContext
     * call in onViewCreated.
     */
    private val messageHelper: MessageStatusHelper by inject()
    private val progressHelper: ProgressBarHelper by inject()

    abstract fun initController()
    abstract val layoutRes: Int
    abstract fun initBundle(arguments: Bundle?)
    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Context is set before the hooks run, so initView and initController can already show
        // messages or progress.
        messageHelper.setContext(requireContext())
        progressHelper.setContext(requireContext())

        // Arguments are read first so that initView and initController can use the values parsed
        // from them.
        initBundle(arguments)
        initView(savedInstanceState)
        initController()
    }

    /**
     * Does nothing when no view has focus, because hiding needs the
     * focused view's window token.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        activity?.let {
            activity.currentFocus?.let { v ->
                val imm = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }

    }

    override fun openKeyboard() {
        val imm = requireContext().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state, so calling this while the keyboard is visible
        // hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showMessageSuccess(message: String) {
        // The dialog is shown only while the helper holds a non-null context; otherwise the call
        // does nothing.
        messageHelper.context?.let {
            messageHelper.showMessageDialog(message, MessageStatuses.ON_SUCCESS)
        }
    }

    override fun showMessageSuccess(message: Int) {
        messageHelper.context?.let {
            // The resource id is resolved to text with the helper's context before being passed to
            // the dialog.
            messageHelper.showMessageDialog(it.getString(message), MessageStatuses.ON_SUCCESS)
        }
    }

    override fun showMessageError(message: String) {
        messageHelper.context?.let {
            messageHelper.showMessageDialog(message, MessageStatuses.ON_ERROR)
        }
    }

    override fun showMessageError(message: Int) {
        messageHelper.context?.let {
            messageHelper.showMessageDialog(it.getString(message), MessageStatuses.ON_ERROR)
        }
    }

    override fun showMessage(message: Int, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessageToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    }

    override fun showMessageToast(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed, for example by
        // tapping the action.
        val sb = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        sb.setAction(actionText) {
            action()
        }
        // The action text is tinted with the app's colorAccent.
        sb.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        sb.show()
    }

    /**
     * True shows the progress indicator through the helper, false hides it.
     */
    override fun showProgressBar(show: Boolean) {
        if (show)
            progressHelper.showProgress()
        else
            progressHelper.hideProgress()
    }

    companion object {
        private const val PROGRESS_TAG = "fragment_progress"
        private const val TAG = "BaseDialogFragment"
    }
}

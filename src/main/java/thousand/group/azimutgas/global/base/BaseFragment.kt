/*
 * An abstract base for fragments that act as MVP views, mirroring BaseActivity's BaseMvpView
 * implementation. The layout is inflated in onCreateView. The init hooks wait until onViewCreated,
 * so they can find views. Message dialogs and progress use this fragment's own factory-made
 * helpers, which receive the fragment's context only at that point. For that reason the message
 * methods check the helper's context first, and onDestroyView closes any progress still showing.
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
import com.arellomobile.mvp.MvpAppCompatFragment
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import thousand.group.atlas.global.utils.helpers.MessageStatusHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.helpers.ProgressBarHelper
import thousand.group.azimutgas.global.sealed_classes.MessageStatuses

abstract class BaseFragment : MvpAppCompatFragment(), BaseMvpView {

    private val messageHelper: MessageStatusHelper by inject()
    private val progressHelper: ProgressBarHelper by inject()

    abstract val layoutRes: Int
    abstract fun initBundle(arguments: Bundle?)
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initController()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would give it a parent twice.
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * As in BaseDialogFragment: both helpers get the context first, then arguments are read, views
     * are set up and the controller is wired to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireContext throws IllegalStateException when the fragment is detached. In
        // onViewCreated it is attached, so both helpers receive a context here.
        messageHelper.setContext(requireContext())
        progressHelper.setContext(requireContext())

        initBundle(arguments)
        initView(savedInstanceState)
        initController()
    }

    /**
     * A presenter that leaves the screen before hiding its progress can no longer reach this view,
     * so the dialog shown for it is closed here.
     */
    override fun onDestroyView() {
        progressHelper.hideProgress()
        super.onDestroyView()
    }

    /**
     * Does nothing when no view has focus, because hiding needs the focused view's window token.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        activity.currentFocus?.let { v ->
            val imm = activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun openKeyboard() {
        val imm = requireContext().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showMessageSuccess(message: String) {
        // The helper's context is null until onViewCreated has run, so a message sent earlier is
        // dropped. The Int overloads also use this context to resolve the string resource.
        messageHelper.context?.let {
            messageHelper.showMessageDialog(message, MessageStatuses.ON_SUCCESS)
        }
    }

    override fun showMessageSuccess(message: Int) {
        messageHelper.context?.let {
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
        // Unlike the dialog methods, the toast and action-snackbar methods use requireContext.
        // They throw IllegalStateException if called while the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageToast(message: Int) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val sb = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        sb.setAction(actionText) {
            action()
        }
        // The action text takes the app's accent colour. The snackbar stays until the action is
        // tapped or it is dismissed.
        sb.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        sb.show()
    }

    /**
     * This is the same helper whose progress onDestroyView hides, so a show with no matching hide
     * ends when the view goes.
     */
    override fun showProgressBar(show: Boolean) {
        if (show)
            progressHelper.showProgress()
        else
            progressHelper.hideProgress()
    }
}

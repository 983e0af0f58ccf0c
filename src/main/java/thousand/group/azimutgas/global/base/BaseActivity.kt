/*
 * An abstract base for activities that act as MVP views, implementing every BaseMvpView command in
 * one place. Subclasses supply the layout and three init hooks, and onCreate calls those hooks in
 * a fixed order. Dialog messages go through an injected MessageStatusHelper, and progress goes
 * through an injected ProgressBarHelper. Snackbars and toasts are built directly from this
 * activity. Both helpers are Koin factories, so each activity owns its own pair, and the pair only
 * works once onCreate has handed it this activity.
 */
package thousand.group.azimutgas.global.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpAppCompatActivity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import thousand.group.atlas.global.utils.helpers.MessageStatusHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.helpers.ProgressBarHelper
import thousand.group.azimutgas.global.sealed_classes.MessageStatuses

abstract class BaseActivity : MvpAppCompatActivity(), BaseMvpView {

    /**
     * Koin's inject() resolves lazily on first access, so the helper is created on first use.
     * Before setContext, the helper's showMessageDialog does nothing.
     */
    private val messageHelper: MessageStatusHelper by inject()
    private val progressHelper: ProgressBarHelper by inject()

    abstract val layoutRes: Int
    abstract fun initBundle(intent: Intent)
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initController()

    /**
     * The layout is set and both helpers get this activity as their context before the init hooks
     * run: the intent is read first, then views are set up, then the controller is wired to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        messageHelper.setContext(this)
        progressHelper.setContext(this)

        initBundle(intent)
        initView(savedInstanceState)
        initController()
    }

    /**
     * color is a colour resource id, resolved through ContextCompat.getColor.
     */
    fun changeStatusBarColor(@ColorRes color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, color)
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
        val imm = getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state. If the keyboard is already showing, this call
        // hides it instead of opening it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun showMessageSuccess(message: String) {
        // Success and error calls differ only in the status passed. The Int overloads first
        // resolve the string resource through this activity.
        messageHelper.showMessageDialog(message, MessageStatuses.ON_SUCCESS)
    }

    override fun showMessageSuccess(message: Int) {
        messageHelper.showMessageDialog(getString(message), MessageStatuses.ON_SUCCESS)
    }

    override fun showMessageError(message: String) {
        messageHelper.showMessageDialog(message, MessageStatuses.ON_ERROR)
    }

    override fun showMessageError(message: Int) {
        messageHelper.showMessageDialog(getString(message), MessageStatuses.ON_ERROR)
    }

    override fun showMessage(message: Int, view: View) {
        // The view only serves to find a parent to attach the snackbar to. The bar hides itself
        // after the short duration.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String, view: View) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessageToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageToast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        // An indefinite snackbar stays until the action is tapped or it is dismissed some other
        // way. Tapping runs action and dismisses the bar.
        val sb = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        sb.setAction(actionText) {
            action()
        }
        sb.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        sb.show()
    }

    override fun showProgressBar(show: Boolean) {
        // Show and hide both go to this activity's own ProgressBarHelper, so a hide from one
        // screen never closes another screen's progress.
        if (show)
            progressHelper.showProgress()
        else
            progressHelper.hideProgress()
    }
}

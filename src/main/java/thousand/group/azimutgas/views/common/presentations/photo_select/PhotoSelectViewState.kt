/*
 * Relays each PhotoSelectView and BaseMvpView call to the attached views and records it as a
 * command, so a call made while no view is attached still reaches a view later. Every override
 * wraps its arguments in a matching inner command, passes it to mViewCommands.beforeApply, returns
 * early when hasNotView() finds no view, and otherwise calls the same method on every view in
 * mViews before passing the command to afterApply. Under OneExecutionStateStrategy, beforeApply
 * queues the command and afterApply removes it. A call therefore reaches a view once: at once if a
 * view is attached, or on the next attach through the queued command's apply.
 */
package thousand.group.azimutgas.views.common.presentations.photo_select

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands come from MvpViewState and are shared by every override. All overrides
 * follow the same four steps, so a change to that pattern must be made in each of them.
 */
class `PhotoSelectView$$State` : MvpViewState<PhotoSelectView>(), PhotoSelectView {
    override fun onLoadSuccess(uri: Uri) {
        val command = OnLoadSuccessCommand(uri)
        // This must run before the view check, because queuing here is what keeps the call for a
        // view that is not attached yet; moving it below the return would drop such calls.
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped and the command stays queued, so it is not
        // removed until it has been replayed.
        if (hasNotView()) return

        // Each attached view gets the direct method call rather than the command's apply, so the
        // call is delivered once here and the queued copy is removed just after.
        mViews.forEach {
            it.onLoadSuccess(uri)
        }

        // Removes the delivered command from the queue under the one-execution strategy; without
        // this, a view attaching later would receive the same call a second time.
        mViewCommands.afterApply(command)
    }

    override fun showDeleteBtn(show: Boolean) {
        val command = ShowDeleteBtnCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showDeleteBtn(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun openCamera(photoUri: Uri) {
        // openCamera is queued like every other call, so if no view is attached the camera request
        // waits and runs once a view attaches.
        val command = OpenCameraCommand(photoUri)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.openCamera(photoUri)
        }

        mViewCommands.afterApply(command)
    }

    override fun onError() {
        // onError has no arguments, so the command carries nothing; two errors raised while
        // detached become two separate queued commands, and each is replayed.
        val command = OnErrorCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.onError()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: Int, messageView: View) {
        // showMessage and the methods through openKeyboard come from BaseMvpView; they go through
        // the same queue as the photo calls and keep their order relative to them.
        val command = ShowMessageCommand(message, messageView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessage(message, messageView)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, messageView: View) {
        // The String overload uses ShowMessage1Command; the numeric suffix only tells apart
        // overloads that share a method name.
        val command = ShowMessage1Command(message, messageView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessage(message, messageView)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        messageView: View,
        action: () -> Unit
    ) {
        // The action lambda is stored in the command, so a replayed message runs the same callback
        // that was passed in here.
        val command = ShowMessageWithActionCommand(message, actionText, messageView, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageWithAction(message, actionText, messageView, action)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * A progress toggle sent while detached is replayed later, so a show followed by a hide both
     * reach the next view, in that order.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The command holds this FragmentActivity until it is delivered; a replay on a later
        // attach closes the keyboard using the activity given here.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        mViews.forEach {
            it.openKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command stores a tag and the strategy class, and apply is what the queue calls to
     * replay the original method on a view.
     */
    inner class OpenKeyboardCommand : ViewCommand<PhotoSelectView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.openKeyboard()
        }
    }

    /**
     * activity is kept as a property so that apply can pass the same instance back to
     * closeKeyboard.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<PhotoSelectView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * This shares the tag showMessageError with the String variant below;
     * OneExecutionStateStrategy does not look at tags, so neither one replaces the other in the
     * queue.
     */
    inner class ShowMessageError1Command(val message: Int) : ViewCommand<PhotoSelectView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<PhotoSelectView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<PhotoSelectView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<PhotoSelectView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<PhotoSelectView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<PhotoSelectView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<PhotoSelectView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The View property is named views rather than view so it does not clash with the apply
     * parameter named view.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<PhotoSelectView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<PhotoSelectView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<PhotoSelectView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Holds no state; every instance replays a bare onError call.
     */
    inner class OnErrorCommand : ViewCommand<PhotoSelectView>("onError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.onError()
        }
    }

    inner class OnLoadSuccessCommand(val uri: Uri) : ViewCommand<PhotoSelectView>("onLoadSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.onLoadSuccess(uri)
        }
    }

    inner class ShowDeleteBtnCommand(val show: Boolean) : ViewCommand<PhotoSelectView>("showDeleteBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.showDeleteBtn(show)
        }
    }

    /**
     * Replays openCamera with photoUri, the Uri given when the call was made.
     */
    inner class OpenCameraCommand(val photoUri: Uri) : ViewCommand<PhotoSelectView>("openCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoSelectView) {
            view.openCamera(photoUri)
        }
    }
}

/*
 * Stands between ChangePhonePresenter and its attached views, recording each view call as a
 * command so Moxy can replay it. Every method follows one pattern: wrap the arguments in a
 * ViewCommand, pass it to mViewCommands.beforeApply, and return early when no view is attached.
 * Otherwise it calls the method on each view in mViews and then passes the command to afterApply.
 * All commands use OneExecutionStateStrategy, under which beforeApply queues a command and
 * afterApply removes it. So a call made while no view is attached stays queued and runs once on
 * the next view that attaches, while a delivered call is not replayed.
 */
package thousand.group.azimutgas.views.main.presentations.change_phone

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `ChangePhoneView$$State`: MvpViewState<ChangePhoneView>(), ChangePhoneView {

    /**
     * apply runs when Moxy replays the queued command on a view, and the view it receives must be
     * non-null.
     */
    inner class GoBackCommand: ViewCommand<ChangePhoneView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.goBack()
        }
    }

    /**
     * Calling this while detached leaves GoBackCommand queued, so the next attached view goes back
     * as soon as it is bound.
     */
    override fun goBack() {
        val goBackCommand = GoBackCommand()
        mViewCommands.beforeApply(goBackCommand)

        if (hasNotView()) {
            return
        }

        // mViews can hold more than one view; each one receives the call directly, and the command
        // itself is not applied here.
        for (mvpView: ChangePhoneView in mViews) {
            mvpView.goBack()
        }

        // afterApply is reached only on the delivered path, and the early return above skips it,
        // which is what keeps undelivered commands queued.
        mViewCommands.afterApply(goBackCommand)
    }

    /**
     * Captures the string resource id, so the title can be set on a view that attaches after the
     * call.
     */
    inner class SetTitleCommand(val text: Int): ViewCommand<ChangePhoneView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.setTitle(text)
        }
    }

    /**
     * Each call creates a new command and queued titles are not merged, so a view attaching later
     * receives every pending title in order, and the last one wins.
     */
    override fun setTitle(@StringRes text: Int) {
        val setTitleCommand = SetTitleCommand(text)
        mViewCommands.beforeApply(setTitleCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.setTitle(text)
        }

        mViewCommands.afterApply(setTitleCommand)
    }

    /**
     * Keeps a reference to the anchor View for as long as the command stays queued.
     */
    inner class ShowMessageCommand(val message: Int, val views: View): ViewCommand<ChangePhoneView>(
        "showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessage(message, views)
        }
    }

    /**
     * Shares the showMessage tag with the String overload below, but the command class, not the
     * tag, decides which overload apply calls.
     */
    override fun showMessage(message: Int, messageView: View) {
        val showMessageCommand = ShowMessageCommand(message, messageView)
        mViewCommands.beforeApply(showMessageCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessage(message, messageView)
        }

        mViewCommands.afterApply(showMessageCommand)
    }

    /**
     * The 1 suffix separates this String-message command from the resource-id ShowMessageCommand.
     */
    inner class ShowMessage1Command(val message: String, val views: View): ViewCommand<ChangePhoneView>(
        "showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessage(message, views)
        }
    }

    override fun showMessage(message: String, messageView: View) {
        val showMessage1Command = ShowMessage1Command(message, messageView)
        mViewCommands.beforeApply(showMessage1Command)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessage(message, messageView)
        }

        mViewCommands.afterApply(showMessage1Command)
    }

    /**
     * The action lambda is stored with the command, so a replay hands the later view the same
     * callback object.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ): ViewCommand<ChangePhoneView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageWithAction(message, actionText, views, action)
        }
    }

    /**
     * With no view attached, action cannot fire until a view attaches and the queued command is
     * applied to it.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        messageView: View,
        action: () -> Unit
    ) {
        val showMessageWithActionCommand = ShowMessageWithActionCommand(message, actionText, messageView, action)
        mViewCommands.beforeApply(showMessageWithActionCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageWithAction(message, actionText, messageView, action)
        }

        mViewCommands.afterApply(showMessageWithActionCommand)
    }

    /**
     * Carries literal text; ShowMessageToast1Command carries a resource id instead.
     */
    inner class ShowMessageToastCommand(val message: String): ViewCommand<ChangePhoneView>("showMessageToast",
        OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageToast(message)
        }
    }

    override fun showMessageToast(message: String) {
        val showMessageToastCommand = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(showMessageToastCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageToast(message)
        }

        mViewCommands.afterApply(showMessageToastCommand)
    }

    inner class ShowMessageToast1Command(val message: Int): ViewCommand<ChangePhoneView>(
        "showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageToast(message)
        }
    }

    override fun showMessageToast(message: Int) {
        val showMessageToast1Command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(showMessageToast1Command)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageToast(message)
        }

        mViewCommands.afterApply(showMessageToast1Command)
    }

    /**
     * The Boolean is stored per command, so a show followed by a hide while detached queues both,
     * and a new view applies them in that order and ends hidden.
     */
    inner class ShowProgressBarCommand(val show: Boolean): ViewCommand<ChangePhoneView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showProgressBar(show)
        }
    }

    override fun showProgressBar(show: Boolean) {
        val showProgressBarCommand = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(showProgressBarCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showProgressBar(show)
        }

        mViewCommands.afterApply(showProgressBarCommand)
    }

    /**
     * Literal-text success message; ShowMessageSuccess1Command is the resource-id form.
     */
    inner class ShowMessageSuccessCommand(val message: String): ViewCommand<ChangePhoneView>(
        "showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageSuccess(message)
        }
    }

    override fun showMessageSuccess(message: String) {
        val showMessageSuccessCommand = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(showMessageSuccessCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(showMessageSuccessCommand)
    }

    inner class ShowMessageSuccess1Command(val message: Int): ViewCommand<ChangePhoneView>(
        "showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageSuccess(message)
        }
    }

    override fun showMessageSuccess(message: Int) {
        val showMessageSuccess1Command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(showMessageSuccess1Command)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(showMessageSuccess1Command)
    }

    /**
     * The String and Int showMessageError overloads map to separate command classes under the same
     * showMessageError tag.
     */
    inner class ShowMessageErrorCommand(val message: String): ViewCommand<ChangePhoneView>(
        "showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageError(message)
        }
    }

    override fun showMessageError(message: String) {
        val showMessageErrorCommand = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(showMessageErrorCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageError(message)
        }

        mViewCommands.afterApply(showMessageErrorCommand)
    }

    inner class ShowMessageError1Command(val message: Int): ViewCommand<ChangePhoneView>(
        "showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.showMessageError(message)
        }
    }

    /**
     * ChangePhonePresenter.editPhone reaches this overload for both its phone error and its
     * connectivity error.
     */
    override fun showMessageError(message: Int) {
        val showMessageError1Command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(showMessageError1Command)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.showMessageError(message)
        }

        mViewCommands.afterApply(showMessageError1Command)
    }

    /**
     * Stores the FragmentActivity passed by the caller, so a replay closes the keyboard through
     * that activity rather than one taken from the attached view.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity): ViewCommand<ChangePhoneView>(
        "closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.closeKeyboard(activity)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        val closeKeyboardCommand = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(closeKeyboardCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.closeKeyboard(activity)
        }

        mViewCommands.afterApply(closeKeyboardCommand)
    }

    /**
     * Takes no arguments, so every queued OpenKeyboardCommand behaves the same when applied.
     */
    inner class OpenKeyboardCommand: ViewCommand<ChangePhoneView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneView?) {
            view!!.openKeyboard()
        }
    }

    /**
     * Several calls made while detached queue one command each, and all of them run when a view
     * attaches.
     */
    override fun openKeyboard() {
        val openKeyboardCommand = OpenKeyboardCommand()
        mViewCommands.beforeApply(openKeyboardCommand)

        if (hasNotView()) {
            return
        }

        for (mvpView: ChangePhoneView in mViews) {
            mvpView.openKeyboard()
        }

        mViewCommands.afterApply(openKeyboardCommand)
    }

}

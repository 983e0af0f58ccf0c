/*
 * Stands between a presenter and the EnterNumberView screens attached to it, so calls made while
 * no screen is attached are not lost. Each override wraps its arguments in a command object, hands
 * it to the inherited mViewCommands queue, forwards the call to every view in mViews, and then
 * lets the queue settle the command. Every command uses OneExecutionStateStrategy, so a call is
 * kept only until some view has received it. Commands kept while detached are replayed through
 * their apply methods when a view attaches. The overrides cover the two own methods plus the
 * inherited message, progress bar and keyboard calls.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `EnterNumberView$$State` : MvpViewState<EnterNumberView>(), EnterNumberView {
    /**
     * Every override below follows the same steps: build the command, record it, return if no view
     * is attached, otherwise deliver the call to each view and then settle the command. For
     * example, a call made between detach and reattach is kept and reaches the new view exactly
     * once.
     */
    override fun openEnterPassFragment(phone: String) {
        val command = OpenEnterPassFragmentCommand(phone)
        // Recording comes before the attachment check; moving it after the return would lose calls
        // made while no view is attached.
        this.mViewCommands.beforeApply(command)
        // When mViews is empty the method returns here, leaving the command queued so it is
        // replayed on the next attach.
        if (this.hasNotView()) {
            return
        }
        // Every attached view receives the same call, not just the first one.
        for (v in this.mViews) {
            v.openEnterPassFragment(phone)
        }
        // afterApply runs only after delivery, so the one-shot strategy removes the command and a
        // later attach does not repeat the navigation.
        this.mViewCommands.afterApply(command)
    }

    /**
     * A title set while detached is applied once, when a view next attaches.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.setTitle(textRes)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The Int overload takes a resource id. Its command and the String overload's command are
     * different classes but share the tag showMessage, because the tag is the method name.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessage(message, view)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(message, view)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessage(message, view)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The View and the action lambda are captured in the command, so they stay reachable while it
     * waits for a view.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageWithAction(message, actionText, view, action)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Each show or hide call is its own command. If true and then false are sent while detached,
     * both are replayed in call order and the last one wins.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showProgressBar(show)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The command holds the given FragmentActivity until it has been delivered.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.closeKeyboard(activity)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * This call takes no arguments, so its command stores nothing.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (v in this.mViews) {
            v.openKeyboard()
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores the arguments of one call and repeats that call in apply. The
     * first super argument is the method name, which serves as the command's tag.
     */
    inner class OpenEnterPassFragmentCommand : ViewCommand<EnterNumberView> {
        val phone: String

        constructor(phone: String) : super("openEnterPassFragment", OneExecutionStateStrategy::class.java) {
            this.phone = phone
        }

        /**
         * Runs when a queued command is replayed to a newly attached view, repeating the call with
         * the stored phone.
         */
        override fun apply(v: EnterNumberView) {
            v.openEnterPassFragment(this.phone)
        }
    }

    inner class SetTitleCommand : ViewCommand<EnterNumberView> {
        val textRes: Int

        constructor(textRes: Int) : super("setTitle", OneExecutionStateStrategy::class.java) {
            this.textRes = textRes
        }

        override fun apply(v: EnterNumberView) {
            v.setTitle(this.textRes)
        }
    }

    inner class ShowMessageCommand : ViewCommand<EnterNumberView> {
        val message: Int
        /**
         * The field is nullable, but showMessage only ever builds this command with a non-null
         * View, and the !! in apply relies on that.
         */
        val views: View?

        constructor(message: Int, views: View?) : super("showMessage", OneExecutionStateStrategy::class.java) {
            this.message = message
            this.views = views
        }

        override fun apply(v: EnterNumberView) {
            v.showMessage(this.message, this.views!!)
        }
    }

    /**
     * Same as ShowMessageCommand, but for the String overload; the 1 in the name separates it from
     * the Int version.
     */
    inner class ShowMessage1Command : ViewCommand<EnterNumberView> {
        val message: String
        val views: View?

        constructor(message: String, views: View?) : super("showMessage", OneExecutionStateStrategy::class.java) {
            this.message = message
            this.views = views
        }

        override fun apply(v: EnterNumberView) {
            v.showMessage(this.message, this.views!!)
        }
    }

    inner class ShowMessageWithActionCommand : ViewCommand<EnterNumberView> {
        val message: Int
        val actionText: Int
        val views: View?
        val action: (() -> Unit)?

        constructor(message: Int, actionText: Int, views: View?, action: (() -> Unit)?) : super("showMessageWithAction", OneExecutionStateStrategy::class.java) {
            this.message = message
            this.actionText = actionText
            this.views = views
            this.action = action
        }

        override fun apply(v: EnterNumberView) {
            // Both !! hold because the only place this command is built passes the non-null view
            // and action from showMessageWithAction.
            v.showMessageWithAction(this.message, this.actionText, this.views!!, this.action!!)
        }
    }

    inner class ShowMessageToastCommand : ViewCommand<EnterNumberView> {
        val message: String

        constructor(message: String) : super("showMessageToast", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageToast(this.message)
        }
    }

    /**
     * Command for the Int resource overload of showMessageToast.
     */
    inner class ShowMessageToast1Command : ViewCommand<EnterNumberView> {
        val message: Int

        constructor(message: Int) : super("showMessageToast", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageToast(this.message)
        }
    }

    inner class ShowProgressBarCommand : ViewCommand<EnterNumberView> {
        val show: Boolean

        constructor(show: Boolean) : super("showProgressBar", OneExecutionStateStrategy::class.java) {
            this.show = show
        }

        override fun apply(v: EnterNumberView) {
            v.showProgressBar(this.show)
        }
    }

    inner class ShowMessageSuccessCommand : ViewCommand<EnterNumberView> {
        val message: String

        constructor(message: String) : super("showMessageSuccess", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageSuccess(this.message)
        }
    }

    /**
     * Command for the Int resource overload of showMessageSuccess.
     */
    inner class ShowMessageSuccess1Command : ViewCommand<EnterNumberView> {
        val message: Int

        constructor(message: Int) : super("showMessageSuccess", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageSuccess(this.message)
        }
    }

    inner class ShowMessageErrorCommand : ViewCommand<EnterNumberView> {
        val message: String

        constructor(message: String) : super("showMessageError", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageError(this.message)
        }
    }

    /**
     * Command for the Int resource overload of showMessageError.
     */
    inner class ShowMessageError1Command : ViewCommand<EnterNumberView> {
        val message: Int

        constructor(message: Int) : super("showMessageError", OneExecutionStateStrategy::class.java) {
            this.message = message
        }

        override fun apply(v: EnterNumberView) {
            v.showMessageError(this.message)
        }
    }

    inner class CloseKeyboardCommand : ViewCommand<EnterNumberView> {
        val activity: FragmentActivity

        constructor(activity: FragmentActivity) : super("closeKeyboard", OneExecutionStateStrategy::class.java) {
            this.activity = activity
        }

        override fun apply(v: EnterNumberView) {
            v.closeKeyboard(this.activity)
        }
    }

    /**
     * Stores no arguments, so it passes its tag and strategy directly in the supertype call.
     */
    inner class OpenKeyboardCommand : ViewCommand<EnterNumberView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(v: EnterNumberView) {
            v.openKeyboard()
        }
    }
}

/*
 * Stands between a presenter and any attached EnterPassView screens by turning each call into a
 * command object that is queued before delivery. A call is forwarded to every attached view, and
 * then its command is removed. If no view is attached, the command stays queued so the next view
 * to attach receives it. Every command uses OneExecutionStateStrategy, so it is not replayed again
 * once it has been delivered. Each interface method pairs with one inner command class whose apply
 * repeats the same call with the captured arguments.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements EnterPassView itself, including the message, progress and keyboard calls inherited
 * from BaseMvpView, so a presenter can hold this object as its view whether or not a real screen
 * is attached.
 */
class `EnterPassView$$State` : MvpViewState<EnterPassView>(), EnterPassView {
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        // The command is queued first so that a call made while detached is not lost; the early
        // return below skips afterApply and leaves the command waiting for the next view.
        mViewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; nothing is shown now, and the queued
        // command carries the title over.
        if (hasNotView()) return

        // Every view currently attached gets the same call, so two attached screens would both
        // show this title.
        for (view in mViews) {
            view.setTitle(textRes)
        }

        // Under OneExecutionStateStrategy this removes the command just delivered, so a view that
        // attaches later does not get the title again.
        mViewCommands.afterApply(command)
    }

    override fun setPhone(text: String?) {
        // A null text is queued and forwarded unchanged; how a missing phone is displayed is left
        // to the view.
        val command = SetPhoneCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setPhone(text)
        }

        mViewCommands.afterApply(command)
    }

    override fun showChangePasswordView(show: Boolean) {
        // Example: showChangePasswordView(true) followed by showChangePasswordView(false) while
        // detached queues both commands, and on attach they run in call order, so the panel ends
        // up hidden.
        val command = ShowChangePasswordViewCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showChangePasswordView(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showEnterCodeView(show: Boolean) {
        // Calls are not merged, so the last call made while detached decides what the view shows
        // after every queued command has run.
        val command = ShowEnterCodeViewCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showEnterCodeView(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        // A goBack made while no view is attached is held and fires as soon as a view attaches,
        // which can navigate away right after the screen returns.
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: Int, anchorView: View) {
        // The Int and String overloads build different command classes, so a replayed message
        // calls the same overload that the presenter used.
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message, anchorView)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, anchorView: View) {
        val command = ShowMessage1Command(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message, anchorView)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(message: Int, actionText: Int, anchorView: View, action: () -> Unit) {
        // The action lambda is stored in the command and passed on as is, so a replayed message
        // runs the same lambda the presenter supplied.
        val command = ShowMessageWithActionCommand(message, actionText, anchorView, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageWithAction(message, actionText, anchorView, action)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showProgressBar(show: Boolean) {
        // Progress calls queue one command each, so a true and a false made while detached both
        // run on attach and leave the bar hidden.
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The activity passed here is held by the command until the command is delivered, so a
        // replay closes the keyboard with this same activity and not one taken from the newly
        // attached view.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.openKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command tag is the interface method name, so both overloads of a method share a tag;
     * OneExecutionStateStrategy adds and removes commands by instance, so a shared tag does not
     * mix them up.
     */
    inner class OpenKeyboardCommand : ViewCommand<EnterPassView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.openKeyboard()
        }
    }

    /**
     * Captures the activity so that apply can repeat the exact call later.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<EnterPassView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * The Int and String forms are separate classes so that apply picks the overload whose
     * argument type was captured.
     */
    inner class ShowMessageError1Command(val message: Int) : ViewCommand<EnterPassView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<EnterPassView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<EnterPassView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<EnterPassView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<EnterPassView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<EnterPassView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<EnterPassView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageToast(message)
        }
    }

    /**
     * All four arguments are captured, including anchorView, which points to the view that existed
     * when the call was made.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val anchorView: View, val action: () -> Unit) : ViewCommand<EnterPassView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessageWithAction(message, actionText, anchorView, action)
        }
    }

    /**
     * The String form of showMessage, kept apart from the Int form below so that replay keeps the
     * argument type.
     */
    inner class ShowMessage1Command(val message: String, val anchorView: View) : ViewCommand<EnterPassView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessage(message, anchorView)
        }
    }

    inner class ShowMessageCommand(val message: Int, val anchorView: View) : ViewCommand<EnterPassView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showMessage(message, anchorView)
        }
    }

    /**
     * Takes no arguments, so every queued goBack is identical and each one triggers a separate
     * navigation when replayed.
     */
    inner class GoBackCommand : ViewCommand<EnterPassView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.goBack()
        }
    }

    inner class ShowEnterCodeViewCommand(val show: Boolean) : ViewCommand<EnterPassView>("showEnterCodeView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showEnterCodeView(show)
        }
    }

    inner class ShowChangePasswordViewCommand(val show: Boolean) : ViewCommand<EnterPassView>("showChangePasswordView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.showChangePasswordView(show)
        }
    }

    /**
     * text stays nullable so that a null phone passes through the queue and the replay unchanged.
     */
    inner class SetPhoneCommand(val text: String?) : ViewCommand<EnterPassView>("setPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.setPhone(text)
        }
    }

    /**
     * Holds the raw resource id; turning it into text is left to the view when apply runs.
     */
    inner class SetTitleCommand(val textRes: Int) : ViewCommand<EnterPassView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: EnterPassView) {
            view.setTitle(textRes)
        }
    }
}

/*
 * Stands between a presenter and the attached login views. Each method wraps its arguments in a
 * command object, records it in mViewCommands, and then forwards the call to every attached view.
 * All commands use OneExecutionStateStrategy. A command issued while no view is attached therefore
 * stays queued and is replayed once to the next view that attaches. A command delivered right away
 * is removed from the queue after it runs. Every method keeps the same order: beforeApply, then
 * the view loop, then afterApply.
 */
package thousand.group.azimutgas.views.auth.presentations.login

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements LoginView itself, so a presenter calls it exactly as it would call a view, and
 * MvpViewState supplies mViews and mViewCommands.
 */
class `LoginView$$State` : MvpViewState<LoginView>(), LoginView {

    /**
     * The Intent is captured in the command, so a navigation request made while no view is
     * attached still reaches the next attached view, exactly once.
     */
    override fun openMainActivity(intent: Intent) {
        val command: ViewCommand<LoginView> = OpenMainActivityCommand(intent)
        // Queue first: under the one-execution strategy this appends the command, so it survives
        // if the early return below fires.
        mViewCommands.beforeApply(command)
        // With zero attached views, nothing is shown now, and the command stays in the queue for
        // replay.
        if (hasNotView()) return
        // Each attached view gets the call; with two views, both receive it, yet the command is
        // still a single queue entry.
        for (view in mViews) {
            view.openMainActivity(intent)
        }
        // Drops the delivered command so it is not replayed when a view attaches again; this step
        // is skipped on the early-return path.
        mViewCommands.afterApply(command)
    }
    /**
     * The Int overload uses ShowMessageCommand and the String overload uses ShowMessage1Command,
     * so each overload replays with its own argument type.
     */
    override fun showMessage(message: Int, view: View) {
        val command: ViewCommand<LoginView> = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessage(message, view)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        val command: ViewCommand<LoginView> = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessage(message, view)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and runs only if the view invokes it; a queued
     * command keeps the lambda and everything it captures until replay.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val command: ViewCommand<LoginView> = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageWithAction(message, actionText, view, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command: ViewCommand<LoginView> = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The Toast, Success and Error pairs follow the same scheme: the String form maps to the plain
     * command and the Int form to the command with the 1 suffix.
     */
    override fun showMessageToast(message: Int) {
        val command: ViewCommand<LoginView> = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Queued calls replay in order: if show(true) and then show(false) arrive while detached, the
     * next view receives true and then false, ending hidden.
     */
    override fun showProgressBar(show: Boolean) {
        val command: ViewCommand<LoginView> = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command: ViewCommand<LoginView> = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command: ViewCommand<LoginView> = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command: ViewCommand<LoginView> = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command: ViewCommand<LoginView> = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The FragmentActivity reference stays inside the command until it is delivered or replayed.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command: ViewCommand<LoginView> = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * There are no arguments, so OpenKeyboardCommand carries no fields and each queued call
     * replays identically.
     */
    override fun openKeyboard() {
        val command: ViewCommand<LoginView> = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (mvpView in mViews) {
            mvpView.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command classes are inner, tied to this state instance; on replay, apply calls the
     * matching view method with the captured arguments.
     */
    inner class OpenMainActivityCommand(val intent: Intent) : ViewCommand<LoginView>("openMainActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.openMainActivity(intent)
        }
    }

    /**
     * The tag string "showMessage" is shared with ShowMessage1Command; the two are told apart only
     * by class and argument type.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<LoginView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessage(message, views)
        }
    }

    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<LoginView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessage(message, views)
        }
    }

    /**
     * Carries all four arguments, so a replay shows the same message, action label and callback as
     * the original call.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<LoginView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<LoginView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<LoginView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<LoginView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<LoginView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<LoginView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<LoginView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<LoginView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.showMessageError(message)
        }
    }

    /**
     * The activity passed to closeKeyboard is held here rather than looked up again at replay
     * time.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<LoginView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.closeKeyboard(activity)
        }
    }

    /**
     * Like every command here, it is built with OneExecutionStateStrategy, which matches the
     * annotation on LoginView.
     */
    inner class OpenKeyboardCommand : ViewCommand<LoginView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: LoginView) {
            mvpView.openKeyboard()
        }
    }
}

/*
 * Stands in for every attached SignUpView. Each call wraps its arguments in a command object,
 * records it in the shared mViewCommands queue, and forwards the call to each view in mViews.
 * Under OneExecutionStateStrategy the queue keeps a command until afterApply runs. So a call made
 * while no view is attached waits in the queue, is run once through the command's apply when a
 * view attaches, and is then dropped. The inner command classes hold the arguments and reissue the
 * matching interface method on replay.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.global_models.simple_models.User

class `SignUpView$$State`: MvpViewState<SignUpView>(), SignUpView {

    /**
     * Every override below follows the same order. beforeApply must come before the hasNotView
     * check, so the command is queued even when nothing is attached. Example: setTitle(x) with no
     * views queues the command and returns; the title is set when a view attaches and the queue
     * replays it.
     */
    override fun setTitle(textRes: Int) {
        val viewCommand = SetTitleCommand(textRes)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (view in mViews) { view.setTitle(textRes)
        }
        // Removing the command only after every attached view has run it keeps it from being
        // applied again on the next attach.
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Carries the User to the view that opens verification. Because the command is removed after
     * delivery, a later reattach does not open the screen a second time.
     */
    override fun openVerifyCodeFragment(user: User) {
        val viewCommand = OpenVerifyCodeFragmentCommand(user)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (view in mViews) { view.openVerifyCodeFragment(user)
        }
        mViewCommands.afterApply(viewCommand)
    }



    /**
     * The passed View is captured in the queued command, so it stays referenced until the command
     * runs and is removed.
     */
    override fun showMessage(message: Int, view: View) {
        val viewCommand = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        // The loop variable is named mvpView because the parameter view would otherwise be
        // shadowed.
        for (mvpView in mViews) { mvpView.showMessage(message, view)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * String overload of showMessage. It gets its own command class so a replay calls the String
     * overload rather than the Int one.
     */
    override fun showMessage(message: String, view: View) {
        val viewCommand = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessage(message, view)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The action lambda is stored in the command, so anything it captures stays reachable while
     * the command waits in the queue.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        view: View,
        action: () -> Unit
    ) {
        val viewCommand = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageWithAction(message, actionText, view, action)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The toast overloads differ only in message type: this one takes literal text, the next a
     * string resource id.
     */
    override fun showMessageToast(message: String) {
        val viewCommand = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageToast(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showMessageToast(message: Int) {
        val viewCommand = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageToast(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Each call queues its own command. Example: true then false while detached both replay in
     * that order on attach, leaving the bar hidden.
     */
    override fun showProgressBar(show: Boolean) {
        val viewCommand = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showProgressBar(show)
        }
        mViewCommands.afterApply(viewCommand)
    }



    /**
     * The success and error pairs follow the toast pattern: the command classes with a 1 suffix
     * carry the Int resource id variant.
     */
    override fun showMessageSuccess(message: String) {
        val viewCommand = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showMessageSuccess(message: Int) {
        val viewCommand = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showMessageError(message: String) {
        val viewCommand = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageError(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    override fun showMessageError(message: Int) {
        val viewCommand = ShowMessageError1Command(message)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (mvpView in mViews) { mvpView.showMessageError(message)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * The FragmentActivity is held by the queued command, so a call made with no view keeps that
     * activity referenced until a view attaches.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val viewCommand = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (view in mViews) { view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(viewCommand)
    }

    /**
     * Takes no arguments, so its command carries no state and replay only repeats the call.
     */
    override fun openKeyboard() {
        val viewCommand = OpenKeyboardCommand()
        mViewCommands.beforeApply(viewCommand)
        if (hasNotView())
            return

        for (view in mViews) { view.openKeyboard()
        }
        mViewCommands.afterApply(viewCommand)
    }

    /*************************************
     *  ViewCommands
     *************************************/

    inner class SetTitleCommand(val textRes: Int): ViewCommand<SignUpView>("setTitle", OneExecutionStateStrategy::class.java) {
        /**
         * apply is what the queue calls on replay. It reissues setTitle with the stored resource
         * id on the view being attached.
         */
        override fun apply(view: SignUpView) { view.setTitle(textRes)
        }
    }

    /**
     * Keeps a reference to the User until the command is applied and removed.
     */
    inner class OpenVerifyCodeFragmentCommand(val user: User): ViewCommand<SignUpView>("openVerifyCodeFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.openVerifyCodeFragment(user)
        }
    }



    /**
     * The field is named views because apply's parameter is already view. This command and
     * ShowMessage1Command share the name showMessage and differ only in message type.
     */
    inner class ShowMessageCommand(val message: Int, val views: View): ViewCommand<SignUpView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessage(message, views)
        }
    }

    inner class ShowMessage1Command(val message: String, val views: View): ViewCommand<SignUpView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessage(message, views)
        }
    }

    /**
     * Holds all four arguments so a replay passes them in the same order as the original call.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit): ViewCommand<SignUpView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String): ViewCommand<SignUpView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(val message: Int): ViewCommand<SignUpView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageToast(message)
        }
    }

    /**
     * Stores the flag exactly as given; replay applies it unchanged.
     */
    inner class ShowProgressBarCommand(val show: Boolean): ViewCommand<SignUpView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showProgressBar(show)
        }
    }



    inner class ShowMessageSuccessCommand(val message: String): ViewCommand<SignUpView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int): ViewCommand<SignUpView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String): ViewCommand<SignUpView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int): ViewCommand<SignUpView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.showMessageError(message)
        }
    }

    /**
     * Replays closeKeyboard with the activity captured at call time, not the one current at
     * replay.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity): ViewCommand<SignUpView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.closeKeyboard(activity)
        }
    }

    /**
     * The empty constructor matches openKeyboard taking no parameters.
     */
    inner class OpenKeyboardCommand(): ViewCommand<SignUpView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SignUpView) { view.openKeyboard()
        }
    }
}

/*
 * Records every view call as a command object and forwards it to each attached view, so a
 * presenter can call view methods whether or not a view is attached. Each override builds its
 * matching inner command and hands it to mViewCommands.beforeApply. It stops there if no view is
 * attached; otherwise it calls the same method on every view in mViews and then calls afterApply.
 * Under OneExecutionStateStrategy, beforeApply queues the command and afterApply drops it, so a
 * command runs once: straight away if views exist, or when a view later attaches and the queue is
 * replayed through each command's apply.
 */
package thousand.group.azimutgas.views.auth.presentations.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements AuthView itself so the presenter can hold this object as its view; the inherited
 * mViews and mViewCommands are the shared state that every method reads and updates.
 */
class `AuthView$$State` : MvpViewState<AuthView>(), AuthView {
    override fun openLoginFragment() {
        val command = OpenLoginFragmentCommand()
        // The command is queued before the view check on purpose: if the return below fires, the
        // command stays in mViewCommands and is applied once a view attaches.
        mViewCommands.beforeApply(command)
        // With no attached view, nothing is delivered now and afterApply is skipped, which is what
        // keeps the command pending.
        if (hasNotView()) return

        // Every attached view gets the call; with two attached views, for example,
        // openLoginFragment runs twice, once per view.
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.openLoginFragment()
        }

        // Runs only after delivery, so the strategy can drop the command and a later reattach does
        // not open the login screen again.
        mViewCommands.afterApply(command)
    }

    override fun openMainActivity() {
        val command = OpenMainActivityCommand()
        mViewCommands.beforeApply(command)
        // Same deferral as above: an openMainActivity issued while detached fires on the next
        // attach instead of being lost.
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.openMainActivity()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Int and String overloads map to separate command classes, ShowMessageCommand and
     * ShowMessage1Command, because one class cannot hold both argument types.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is kept inside the command and handed unchanged to each view, including on
     * a deferred replay.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        view: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageWithAction(message, actionText, view, action)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Progress changes are one-shot too: a true issued while detached is delivered on attach, but
     * after delivery nothing is kept to restore it on a later reattach.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView =  iterator.next()
            authView.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps a reference to the activity argument until it is delivered, so a call made
     * while detached holds that activity until a view attaches.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        val iterator = mViews.iterator()

        while (iterator.hasNext()) {
            val authView = iterator.next()
            authView.openKeyboard()
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Each command pairs a tag with OneExecutionStateStrategy; apply repeats the original call
     * with the stored arguments on one view during replay.
     */
    inner class OpenLoginFragmentCommand : ViewCommand<AuthView>("openLoginFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.openLoginFragment()
        }
    }

    inner class OpenMainActivityCommand : ViewCommand<AuthView>("openMainActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.openMainActivity()
        }
    }

    /**
     * The View argument is stored as views so it is not shadowed by the apply parameter named
     * view, which is the target AuthView.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<AuthView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Shares the showMessage tag with ShowMessageCommand; under OneExecutionStateStrategy it is
     * the command instance, not the tag, that decides which queued command is removed.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<AuthView>("showMessage",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<AuthView>("showMessageWithAction",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<AuthView>("showMessageToast",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageToast(message)
        }
    }

    /**
     * This is the Int overload of showMessageToast and uses the same tag as
     * ShowMessageToastCommand; in apply, Kotlin picks the view overload from the declared type of
     * message.
     */
    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<AuthView>("showMessageToast",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<AuthView>("showProgressBar",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<AuthView>("showMessageSuccess",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<AuthView>("showMessageSuccess",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<AuthView>("showMessageError",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<AuthView>("showMessageError",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.showMessageError(message)
        }
    }

    /**
     * Holds the activity passed to closeKeyboard, and apply passes it to each view as-is.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<AuthView>("closeKeyboard",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.closeKeyboard(activity)
        }
    }


    /**
     * Carries no arguments, so a replay simply repeats openKeyboard on the newly attached view.
     */
    inner class OpenKeyboardCommand : ViewCommand<AuthView>("openKeyboard",OneExecutionStateStrategy::class.java) {
        override fun apply(view: AuthView) {
            view.openKeyboard()
        }
    }

}

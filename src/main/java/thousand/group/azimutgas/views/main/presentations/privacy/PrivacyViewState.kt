/*
 * Implements PrivacyView as a Moxy view-state proxy that sits between the presenter and the real
 * screen. Each method wraps its arguments in a command object, queues it, and then forwards the
 * call to every attached view. The steps always run in the same order: build the command, call
 * beforeApply to enqueue it, stop if no view is attached, call each view in mViews, then call
 * afterApply. Under OneExecutionStateStrategy a queued command stays until it has been applied
 * once. A call made while the screen is detached is therefore delivered when a view attaches, and
 * then dropped. The inner command classes hold the arguments, and their apply methods make that
 * single call again.
 */
package thousand.group.azimutgas.views.main.presentations.privacy

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViewCommands (the pending-command queue) and mViews (the attached views) are inherited from
 * MvpViewState and shared by every method below.
 */
class `PrivacyView$$State` : MvpViewState<PrivacyView>(), PrivacyView {

    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        // The command is queued before the view check, so a call made with no attached view is not
        // lost; it waits in mViewCommands for the next attach.
        mViewCommands.beforeApply(command)
        // hasNotView is true when no view is attached; returning here skips afterApply, which
        // leaves the command in the queue for later replay.
        if (hasNotView()) return
        // Every attached view gets the call, so if two views are attached, both show or hide the
        // empty layout.
        mViews.forEach { it.showEmptyLayout(show) }
        // For a one-execution command, afterApply removes this command from the queue, so a later
        // attach does not show it again.
        mViewCommands.afterApply(command)
    }

    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showEmptyText(show) }
        mViewCommands.afterApply(command)
    }

    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showSwipe(show) }
        mViewCommands.afterApply(command)
    }

    /**
     * Same sequence. A text set while detached is replayed once on attach. Calling this twice
     * while detached queues both texts, and they are applied in order, so the second one wins.
     */
    override fun setDetailText(text: String) {
        val command = SetDetailTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.setDetailText(text) }
        mViewCommands.afterApply(command)
    }

    /**
     * Overloads inherited from BaseMvpView each get their own command class (ShowMessageCommand
     * here, ShowMessage1Command for the String version) because their argument types differ.
     */
    override fun showMessage(message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessage(message, views) }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, views: View) {
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessage(message, views) }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command. While no view is attached, the queue keeps it,
     * and anything it captures, referenced until the command is replayed.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageWithAction(message, actionText, views, action) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageToast(message) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageToast(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * Progress visibility is one-shot like the rest: a show=true replayed on attach is removed
     * afterwards, so it is not sent again after a later detach and reattach.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showProgressBar(show) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageSuccess(message) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageSuccess(message) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageError(message) }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.showMessageError(message) }
        mViewCommands.afterApply(command)
    }

    /**
     * The activity is stored in CloseKeyboardCommand. A call made while detached holds a reference
     * to that activity until a view attaches and the command runs.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.closeKeyboard(activity) }
        mViewCommands.afterApply(command)
    }

    /**
     * This method takes no arguments, but each call still queues its own command instance; two
     * calls made while detached make two openKeyboard calls on attach.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        mViews.forEach { it.openKeyboard() }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command passes a tag and the strategy class to ViewCommand. apply is used only to
     * replay a queued command on a newly attached view; the live path above calls the views
     * directly.
     */
    inner class ShowEmptyLayoutCommand(val show: Boolean) : ViewCommand<PrivacyView>("showEmptyLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showEmptyLayout(show)
        }
    }

    inner class ShowEmptyTextCommand(val show: Boolean) : ViewCommand<PrivacyView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showEmptyText(show)
        }
    }

    inner class ShowSwipeCommand(val show: Boolean) : ViewCommand<PrivacyView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showSwipe(show)
        }
    }

    inner class SetDetailTextCommand(val text: String) : ViewCommand<PrivacyView>("setDetailText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.setDetailText(text)
        }
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<PrivacyView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessage(message, views)
        }
    }

    /**
     * The 1 suffix only separates this class from the Int overload's command; both use the tag
     * showMessage.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<PrivacyView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Holds all four arguments, including the View passed at call time, so a replay hands that
     * same View instance to the newly attached screen.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<PrivacyView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<PrivacyView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<PrivacyView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<PrivacyView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<PrivacyView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<PrivacyView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<PrivacyView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<PrivacyView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.showMessageError(message)
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<PrivacyView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Has no fields, so every replay of this command makes the same openKeyboard call.
     */
    inner class OpenKeyboardCommand : ViewCommand<PrivacyView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PrivacyView) {
            view.openKeyboard()
        }
    }
}

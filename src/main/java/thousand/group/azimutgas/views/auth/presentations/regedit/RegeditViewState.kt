/*
 * Sits between the presenter and every attached RegeditView, turning each call, including those
 * inherited from BaseMvpView, into a command object that passes through the shared mViewCommands
 * queue. Every method follows the same order: build the command, hand it to beforeApply, stop if
 * no view is attached, otherwise call the method on each view in mViews, then hand the command to
 * afterApply. Under OneExecutionStateStrategy, beforeApply queues the command and afterApply
 * removes it. A call made while no view is attached therefore stays queued and runs once when a
 * view attaches, while a delivered call is never replayed.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Holds one inner command class per view method; each command stores its arguments so the queue
 * can apply them to a view later through apply().
 */
class `RegeditView$$State` : MvpViewState<RegeditView>(), RegeditView {
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        // Queueing before the view check is what keeps a call made while no view is attached; the
        // command waits in mViewCommands.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued and runs once on the next
        // view that attaches.
        if (hasNotView()) return
        // Every attached view gets the same textRes; with two views, both set the title before the
        // command leaves the queue.
        for(view in mViews) {
            view.setTitle(textRes)
        }
        // Removes the delivered command, so a view that attaches later does not get the title set
        // again.
        mViewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag, equal to the method name; apply runs
     * the stored textRes on a view that attached after the call.
     */
    inner class SetTitleCommand(val textRes: Int) : ViewCommand<RegeditView>("setTitle", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.setTitle(textRes)
    }

    /**
     * Same flow with no arguments: if no view is attached, the command waits, and the main
     * activity opens once when a view attaches.
     */
    override fun openMainActivity() {
        val command = OpenMainActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.openMainActivity()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenMainActivityCommand : ViewCommand<RegeditView>("openMainActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.openMainActivity()
    }

    /**
     * The Intent stays in the command until it is delivered, so a settings call made while no view
     * is attached reaches the next view that attaches.
     */
    override fun openSettings(intent: Intent) {
        val command = OpenSettingsCommand(intent)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.openSettings(intent)
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenSettingsCommand(val intent: Intent) : ViewCommand<RegeditView>("openSettings", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.openSettings(intent)
    }

    /**
     * Same flow for the avatar; only the latest delivery counts, since nothing here merges two
     * queued setAvatar calls.
     */
    override fun setAvatar(avatarUrl: String) {
        val command = SetAvatarCommand(avatarUrl)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.setAvatar(avatarUrl)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetAvatarCommand(val avatarUrl: String) : ViewCommand<RegeditView>("setAvatar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.setAvatar(avatarUrl)
    }

    /**
     * Each overload gets its own command class: this one carries a resource id, the next one a
     * String.
     */
    override fun showMessage(message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<RegeditView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessage(message, views)
    }

    override fun showMessage(message: String, views: View) {
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Shares the tag showMessage with ShowMessageCommand; this strategy does not look at tags, so
     * each command is queued and run on its own.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<RegeditView>("showMessage", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessage(message, views)
    }

    /**
     * The action lambda is stored unchanged and passed to each view; its body runs only if that
     * view invokes it.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageWithAction(message, actionText, views, action)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<RegeditView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageWithAction(message, actionText, views, action)
    }

    /**
     * String and resource-id toasts use separate commands, ShowMessageToastCommand and
     * ShowMessageToast1Command, under the same tag.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<RegeditView>("showMessageToast", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageToast(message)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<RegeditView>("showMessageToast", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageToast(message)
    }

    /**
     * A later progress call does not replace an earlier one: with no view attached,
     * showProgressBar(true) then showProgressBar(false) queue two commands that run in that order
     * when a view attaches, leaving the bar hidden.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<RegeditView>("showProgressBar", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showProgressBar(show)
    }

    /**
     * Success and error messages follow the same pattern as the toast pair: one command class per
     * argument type.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<RegeditView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageSuccess(message)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<RegeditView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageSuccess(message)
    }

    /**
     * An error shown while no view is attached is queued like the rest and appears once on the
     * next attached view.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<RegeditView>("showMessageError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageError(message)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<RegeditView>("showMessageError", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.showMessageError(message)
    }

    /**
     * The caller supplies the activity, and the queued command holds it until a view receives it.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<RegeditView>("closeKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.closeKeyboard(activity)
    }

    /**
     * Opening the keyboard takes no arguments; as with every method here, a call with no view
     * attached is applied once when a view attaches.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for(view in mViews) {
            view.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand : ViewCommand<RegeditView>("openKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(view: RegeditView) = view.openKeyboard()
    }

}

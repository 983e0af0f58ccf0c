/*
 * Stands between a presenter and its attached ProfileAddressAddView instances: each view call the
 * presenter makes is wrapped in a command object, recorded in the shared mViewCommands queue,
 * forwarded to every view in mViews, and then reported back to the queue. Every command uses
 * OneExecutionStateStrategy. A call made while no view is attached stays queued and is replayed
 * once when a view attaches, after which it is dropped. Calls made while a view is attached reach
 * it at once and leave the queue straight after, so a later reattach does not repeat them. Queued
 * commands keep the order in which they were called.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements the whole view interface, including the BaseMvpView calls, so the presenter can hold
 * this object in place of a real view whether or not one is attached.
 */
class `ProfileAddressAddView$$State` : MvpViewState<ProfileAddressAddView>(), ProfileAddressAddView {

    /**
     * Every override below follows the same four steps. Keep that order when changing one, since
     * afterApply must only run once the views have actually received the call.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        // Queue the command first, so it survives if no view is attached yet.
        mViewCommands.beforeApply(command)

        // With no view attached, return with the command still queued; for example,
        // showProgressBar(true) called while detached is applied when the next view attaches.
        if (hasNotView()) return

        // Several views may be attached at once; each receives the same arguments.
        for (view in mViews) {
            view.showProgressBar(show)
        }

        // Under the one-execution strategy this removes the command from the queue, so it is not
        // replayed on the next attach.
        mViewCommands.afterApply(command)
    }

    /**
     * The Int and String overloads of showMessage get separate command classes, ShowMessageCommand
     * and ShowMessage1Command, because each must hold a differently typed message.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (attachedView in mViews) {
            attachedView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (attachedView in mViews) {
            attachedView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command as it is, so a replay after attach runs the same
     * callback the presenter passed.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (attachedView in mViews) {
            attachedView.showMessageWithAction(message, actionText, view, action)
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

    /**
     * The 1 suffix marks the second overload of a name, not a type: here it is the Int one, while
     * ShowMessage1Command holds a String.
     */
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageToast(message)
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


    /**
     * The queue calls apply when it replays this command on a newly attached view; the direct path
     * above calls the view itself.
     */
    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<ProfileAddressAddView>("showProgressBar",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showProgressBar(show)
        }
    }

    /**
     * Shares the tag showMessage with ShowMessageCommand; that only matters for strategies that
     * group commands by tag, not for the one-execution strategy used here.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<ProfileAddressAddView>("showMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<ProfileAddressAddView>("showMessageToast",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<ProfileAddressAddView>("showMessageToast",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<ProfileAddressAddView>("showMessage",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Holds all four arguments so a replay can rebuild the exact call, including the click
     * callback.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int,
                                             val views: View,
                                             val action: () -> Unit) : ViewCommand<ProfileAddressAddView>("showMessageWithAction",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<ProfileAddressAddView>("showMessageSuccess",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<ProfileAddressAddView>("showMessageSuccess",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<ProfileAddressAddView>("showMessageError",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<ProfileAddressAddView>("showMessageError",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.showMessageError(message)
        }
    }

    /**
     * Keeps the activity passed to closeKeyboard until the command is applied and removed.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<ProfileAddressAddView>("closeKeyboard",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Takes no arguments, but each call makes a new instance, so two openKeyboard calls while
     * detached queue two commands and both are replayed.
     */
    inner class OpenKeyboardCommand() : ViewCommand<ProfileAddressAddView>("openKeyboard",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.openKeyboard()
        }
    }

    override fun closeKeyboard(activity: FragmentActivity) {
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

    inner class SetTitleCommand(val textRes: Int) : ViewCommand<ProfileAddressAddView>("setTitle",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.setTitle(textRes)
        }
    }

    /**
     * A title set while detached appears only once a view attaches, and is then not repeated on
     * later reattaches.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setTitle(textRes)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetStreetCommand(val text: String) : ViewCommand<ProfileAddressAddView>("setStreet",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.setStreet(text)
        }
    }

    /**
     * An empty street string is queued and forwarded like any other, since nothing here checks the
     * text.
     */
    override fun setStreet(text: String) {
        val command = SetStreetCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.setStreet(text)
        }

        mViewCommands.afterApply(command)
    }

    inner class GoBackCommand : ViewCommand<ProfileAddressAddView>("goBack",
            OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileAddressAddView) {
            view.goBack()
        }
    }

    /**
     * A goBack issued while no view is attached is kept and performed when the next view attaches,
     * then dropped from the queue.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }
}

/*
 * Passes profile-edit commands from a presenter to its ProfileEditView instances. Each interface
 * call is wrapped in a command object, handed to the inherited command queue, forwarded to every
 * attached view, then reported back to the queue. Under the one-execution strategy used
 * throughout, a call made while no view is attached stays queued and is applied when a view
 * attaches. After that the strategy drops it, so it is not delivered again. The inner command
 * classes only store a call's arguments and repeat the call in apply, which is how queued calls
 * are replayed later.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands come from MvpViewState: the first holds the currently attached views,
 * the second the queue of commands waiting to run.
 */
class `ProfileEditView$$State` : MvpViewState<ProfileEditView>(), ProfileEditView {
    /**
     * The command is queued before the attachment check, so an intent sent while no view is
     * attached is not lost; it waits in the queue until a view attaches.
     */
    override fun openSettings(intent: Intent) {
        val command = OpenSettingsCommand(intent)
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, and that is what leaves the command queued for a view
        // that attaches later.
        if (hasNotView()) return
        // Every attached view gets the call, not only the first: with two views attached,
        // openSettings runs twice, once on each.
        for (view in mViews) {
            view!!.openSettings(intent)
        }
        // afterApply comes only after delivery, so the one-execution strategy removes the command
        // once it has reached the views, and a view attaching afterwards does not receive it
        // again.
        mViewCommands.afterApply(command)
    }

    /**
     * Same queue-then-deliver order as openSettings; the URL travels unchanged inside the command
     * and is only interpreted by the view.
     */
    override fun setAvatar(avatarUrl: String) {
        val command = SetAvatarCommand(avatarUrl)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.setAvatar(avatarUrl)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * GoBackCommand carries no data, yet it still goes through the queue, so a back request made
     * while detached runs when a view attaches.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.goBack()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * First and last names are separate commands. Calling setFirstName and then setLastName while
     * detached queues both, and both are applied in that order on attach.
     */
    override fun setFirstName(text: String) {
        val command = SetFirstNameCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.setFirstName(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setLastName(text: String) {
        val command = SetLastNameCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.setLastName(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The parameter named view is the Android View the message belongs to, so the loop names the
     * MVP view v to keep the two apart.
     */
    override fun showMessage(idMessage: Int, view: View) {
        val command = ShowMessageCommand(idMessage, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessage(idMessage, view)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The string overload uses ShowMessage1Command. The suffix only separates its class from the
     * Int overload's, and both carry the tag showMessage.
     */
    override fun showMessage(strMessage: String, view: View) {
        val command = ShowMessage1Command(strMessage, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessage(strMessage, view)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and passed as the same instance to every attached
     * view, including one that receives it later from the queue.
     */
    override fun showMessageWithAction(idMessage: Int, idActionText: Int, view: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(idMessage, idActionText, view, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageWithAction(idMessage, idActionText, view, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(strMessage: String) {
        val command = ShowMessageToastCommand(strMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageToast(strMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(idMessage: Int) {
        val command = ShowMessageToast1Command(idMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageToast(idMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each call queues its own command. So showProgressBar(true) followed by
     * showProgressBar(false) while detached replays both, in that order, when a view attaches.
     */
    override fun showProgressBar(isShow: Boolean) {
        val command = ShowProgressBarCommand(isShow)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.showProgressBar(isShow)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of the success, error and toast messages follow the same
     * pattern, each with its own command class.
     */
    override fun showMessageSuccess(strMessage: String) {
        val command = ShowMessageSuccessCommand(strMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageSuccess(strMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(idMessage: Int) {
        val command = ShowMessageSuccess1Command(idMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageSuccess(idMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(strMessage: String) {
        val command = ShowMessageErrorCommand(strMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageError(strMessage)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(idMessage: Int) {
        val command = ShowMessageError1Command(idMessage)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in mViews) {
            v!!.showMessageError(idMessage)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps the activity reference until it has been applied and removed from the
     * queue.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A fresh command object is created for every call, even though it holds no arguments.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view!!.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class stores one call's arguments and, in apply, repeats that call on the view
     * the queue passes in; the string is the command's tag, and the strategy class tells the queue
     * how to keep or drop it.
     */
    inner class OpenSettingsCommand(val intent: Intent) :
            ViewCommand<ProfileEditView>("openSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.openSettings(intent)
        }
    }

    inner class SetAvatarCommand(val avatarUrl: String) :
            ViewCommand<ProfileEditView>("setAvatar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.setAvatar(avatarUrl)
        }
    }

    inner class GoBackCommand :
            ViewCommand<ProfileEditView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.goBack()
        }
    }

    inner class SetFirstNameCommand(val text: String) :
            ViewCommand<ProfileEditView>("setFirstName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.setFirstName(text)
        }
    }

    inner class SetLastNameCommand(val text: String) :
            ViewCommand<ProfileEditView>("setLastName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.setLastName(text)
        }
    }

    /**
     * The property is called views because apply's own parameter is already named view.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) :
            ViewCommand<ProfileEditView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Shares the tag showMessage with ShowMessageCommand; only the argument type differs.
     */
    inner class ShowMessage1Command(val message: String, val views: View) :
            ViewCommand<ProfileEditView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Keeps all four arguments so a replayed call shows the same message, action text and action
     * as the original.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) :
            ViewCommand<ProfileEditView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) :
            ViewCommand<ProfileEditView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Int counterpart of ShowMessageToastCommand, with the same tag.
     */
    inner class ShowMessageToast1Command(val message: Int) :
            ViewCommand<ProfileEditView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) :
            ViewCommand<ProfileEditView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) :
            ViewCommand<ProfileEditView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) :
            ViewCommand<ProfileEditView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) :
            ViewCommand<ProfileEditView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Stores the flag as given, so a replay restores whichever state, shown or hidden, was
     * requested.
     */
    inner class ShowProgressBarCommand(val show: Boolean) :
            ViewCommand<ProfileEditView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.showProgressBar(show)
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) :
            ViewCommand<ProfileEditView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Like GoBackCommand it has no arguments, and apply simply repeats the call.
     */
    inner class OpenKeyboardCommand :
            ViewCommand<ProfileEditView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileEditView) {
            view.openKeyboard()
        }
    }
}

/*
 * Stands between the presenter and any attached VerifyCodeView. Each method wraps its arguments in
 * a command object, hands it to the command queue, forwards the call to every attached view, and
 * then reports it as applied. Under OneExecutionStateStrategy a command is queued in beforeApply
 * and removed in afterApply. A call made while no view is attached therefore stays queued and is
 * delivered once when a view attaches, while a call delivered live is not replayed later. Each
 * inner command class carries one call's arguments and repeats that call in apply. The overrides
 * after openRegEditFragment cover the BaseMvpView members.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * mViews and mViewCommands come from MvpViewState; every method follows the same four steps, so a
 * new VerifyCodeView method needs both an override here and a matching command class.
 */
class `VerifyCodeView$$State` : MvpViewState<VerifyCodeView>(), VerifyCodeView {
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        // beforeApply runs ahead of the view check, so the command is queued even when no view is
        // attached.
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            // Returning here skips afterApply, which leaves the command queued for the next view
            // that attaches.
            return
        }
        // When several views are attached, each one receives the same call.
        for (view in mViews) {
            view.setTitle(textRes)
        }
        // Under this strategy afterApply removes the command, so it is not replayed when a view
        // re-attaches.
        mViewCommands.afterApply(command)
    }

    override fun setPhoneText(text: String) {
        val command = SetPhoneTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setPhoneText(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setTimerCount(text: String) {
        val command = SetTimerCountCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            // The presenter calls this once per second while the countdown runs. Each detached
            // call queues its own command, so several counts can arrive in a row when a view
            // attaches.
            view.setTimerCount(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun showTimer(show: Boolean) {
        val command = ShowTimerCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showTimer(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showSendCodeBtn(show: Int) {
        val command = ShowSendCodeBtnCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            // show is passed on unchanged as a visibility constant.
            view.showSendCodeBtn(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun openRegEditFragment() {
        val command = OpenRegEditFragmentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openRegEditFragment()
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: Int, views: View) {
        // The View argument is stored in the command and passed back unchanged when the command is
        // applied.
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, views: View) {
        // The String overload uses ShowMessage1Command; both overloads share the command name
        // showMessage.
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        // The action lambda is stored with the command and handed to the view as is; it is not run
        // here.
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageWithAction(message, actionText, views, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar(show: Boolean) {
        // The presenter calls this from doOnSubscribe, from doFinally and from its onFinish, so
        // show and hide commands can both be queued while detached and arrive in call order.
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The activity is held by the command until the command is applied.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command's name is the view method it calls, so overloads such as
     * ShowMessageErrorCommand and ShowMessageError1Command share a name and differ only by
     * argument type.
     */
    inner class OpenKeyboardCommand : ViewCommand<VerifyCodeView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.openKeyboard()
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<VerifyCodeView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.closeKeyboard(activity)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<VerifyCodeView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<VerifyCodeView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<VerifyCodeView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<VerifyCodeView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Holds the Boolean so that a queued show or hide applies the same value later.
     */
    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<VerifyCodeView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<VerifyCodeView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<VerifyCodeView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageToast(message)
        }
    }

    /**
     * All four arguments are kept so apply can repeat the exact call.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<VerifyCodeView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    /**
     * Here the suffixed class holds the String overload, unlike the error, success and toast
     * pairs, where it holds the Int one.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<VerifyCodeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<VerifyCodeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Takes no arguments; apply only triggers navigation on the view.
     */
    inner class OpenRegEditFragmentCommand : ViewCommand<VerifyCodeView>("openRegEditFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.openRegEditFragment()
        }
    }

    /**
     * Carries the Int visibility constant from showSendCodeBtn.
     */
    inner class ShowSendCodeBtnCommand(val show: Int) : ViewCommand<VerifyCodeView>("showSendCodeBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showSendCodeBtn(show)
        }
    }

    inner class ShowTimerCommand(val show: Boolean) : ViewCommand<VerifyCodeView>("showTimer", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.showTimer(show)
        }
    }

    /**
     * Each instance keeps the text formatted for its own tick.
     */
    inner class SetTimerCountCommand(val text: String) : ViewCommand<VerifyCodeView>("setTimerCount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.setTimerCount(text)
        }
    }

    inner class SetPhoneTextCommand(val text: String) : ViewCommand<VerifyCodeView>("setPhoneText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.setPhoneText(text)
        }
    }

    /**
     * Holds a string resource id, which is passed to the view unresolved.
     */
    inner class SetTitleCommand(val textRes: Int) : ViewCommand<VerifyCodeView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: VerifyCodeView) {
            view.setTitle(textRes)
        }
    }

}

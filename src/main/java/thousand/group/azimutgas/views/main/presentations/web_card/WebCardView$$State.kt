/*
 * Keeps the web card screen's calls from being lost while no view is attached. Each WebCardView
 * call is wrapped in a ViewCommand subclass that stores its arguments. The command is registered
 * with mViewCommands through beforeApply, sent to every view in mViews, then passed to afterApply.
 * All commands here use OneExecutionStateStrategy, under which Moxy keeps a command queued until
 * it reaches a view and then drops it, so nothing is replayed on a later reattach. The presenter
 * calls the overrides, and Moxy calls each command's apply for views that attach after the call.
 */
package thousand.group.azimutgas.views.main.presentations.web_card

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each view call as a command and forwards it to all attached views
class `WebCardView$$State`: MvpViewState<WebCardView>(), WebCardView {
    /**
     * Every override below repeats this pattern. If setTitle runs with no view attached,
     * beforeApply queues the command and the method returns before afterApply, so Moxy applies it
     * when a view attaches. With a view attached, the title is delivered at once and afterApply
     * removes the command.
     */
    override fun setTitle(text: Int) {
        val command = SetTitleCommand(text)
        // Registering before the view check means the call is kept even when the screen is
        // detached.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which leaves the command in the queue for the next view
        // to attach.
        if (hasNotView()) return

        // Attached views receive the call directly rather than through the command object.
        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().setTitle(text)
        }

        // Under the one-execution strategy this drops the delivered command, so a reattach does
        // not repeat the title update.
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the title argument so a view that attaches after the call still gets it; the tag
     * string names the view method.
     */
    inner class SetTitleCommand(val text: Int): ViewCommand<WebCardView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.setTitle(text)
        }
    }

    override fun setWebViewParams() {
        val command = SetWebViewParamsCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().setWebViewParams()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; only the fact that web view setup was requested is queued.
     */
    inner class SetWebViewParamsCommand: ViewCommand<WebCardView>("setWebViewParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.setWebViewParams()
        }
    }

    override fun loadData(htmlString: String, mimeType: String) {
        val command = LoadDataCommand(htmlString, mimeType)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().loadData(htmlString, mimeType)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Keeps both the HTML and the MIME type so a view attaching later loads the same content.
     */
    inner class LoadDataCommand(val htmlString: String, val mimeType: String): ViewCommand<WebCardView>("loadData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.loadData(htmlString, mimeType)
        }
    }

    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The View argument is stored as views because apply's own parameter is named view. Reusing
     * that name inside apply would refer to the WebCardView parameter instead of the stored View.
     */
    inner class ShowMessageCommand(val message: Int, val views: View): ViewCommand<WebCardView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessage(message, views)
        }
    }

    override fun showMessage(message: String, view: View) {
        // The String overload needs its own command class, suffixed 1, because ShowMessageCommand
        // already holds an Int. Both classes share the tag showMessage.
        val command = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessage1Command(val message: String, val views: View): ViewCommand<WebCardView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessage(message, views)
        }
    }

    /**
     * The action lambda travels inside the command, so a delayed delivery still invokes the same
     * captured closure.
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
            iterator.next().showMessageWithAction(message, actionText, view, action)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) :
        ViewCommand<WebCardView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(val message: String): ViewCommand<WebCardView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The Int overload is queued as ShowMessageToast1Command under the same tag as the String
     * version.
     */
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int): ViewCommand<WebCardView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The Boolean is carried in the command. A queued true followed by a queued false stay
     * separate commands and are delivered in call order.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean): ViewCommand<WebCardView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showProgressBar(show)
        }
    }

    /**
     * The String and Int overloads of showMessageSuccess and showMessageError follow the same
     * split: the Int form uses the class suffixed 1 and shares its tag with the String form.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String): ViewCommand<WebCardView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageSuccess(message)
        }
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int): ViewCommand<WebCardView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageSuccess(message)
        }
    }


    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val message: String): ViewCommand<WebCardView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageError(message)
        }
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int): ViewCommand<WebCardView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.showMessageError(message)
        }
    }

    /**
     * The activity is captured at call time and passed unchanged to each view, including a view
     * that receives the command later.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity): ViewCommand<WebCardView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Like setWebViewParams, this takes no arguments, so its command only records that the call
     * was made.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        val iterator = mViews.iterator()
        while (iterator.hasNext()) {
            iterator.next().openKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand: ViewCommand<WebCardView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: WebCardView) {
            view.openKeyboard()
        }
    }

}

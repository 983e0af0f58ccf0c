/*
 * Relays MainView calls from a presenter to every attached view and queues them while none is
 * attached. Each method wraps its arguments in a matching inner command and hands it to
 * mViewCommands. It then calls the attached views directly and only afterwards reports completion
 * with afterApply. Under the one-execution strategy the queue keeps a command until that
 * completion. So a call made with no view attached survives and is applied once a view attaches,
 * while a delivered call is dropped and never replayed. The message, toast, progress and keyboard
 * methods come from BaseMvpView and follow the same pattern.
 */
package thousand.group.azimutgas.views.main.presentations.activity

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * MvpViewState supplies the command queue mViewCommands, the attached-view collection mViews and
 * hasNotView. Implementing MainView lets this object be handed to presenter code in place of a
 * real view.
 */
class `MainView$$State`: MvpViewState<MainView>(), MainView {

    override fun openHomeFragment() {
        // The command is built before checking for views so that the call can be kept even when
        // nothing is attached.
        val command = OpenHomeFragmentCommand()
        // Must run before the view check, because this is what records the command; moving it
        // below would lose calls made while detached.
        mViewCommands.beforeApply(command)
        // Returns without calling afterApply, so the command stays queued for the next view to
        // attach.
        if (hasNotView()) return
        // Each attached view receives the call once, not only the first one.
        for (view in mViews) {
            view.openHomeFragment()
        }
        // Runs only after every view has handled the call; with this strategy it removes the
        // command, so a view attaching later does not see it again.
        mViewCommands.afterApply(command)
    }

    override fun setToFullScreen() {
        // A fresh command object per call means repeated calls queue separately. For example,
        // setToFullScreen then setToNormalScreen with no view attached queue two commands, which
        // are replayed in that order and leave the screen normal.
        val command = SetToFullScreenCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setToFullScreen()
        }
        mViewCommands.afterApply(command)
    }

    override fun setToNormalScreen() {
        val command = SetToNormalScreenCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setToNormalScreen()
        }
        mViewCommands.afterApply(command)
    }

    override fun startLocationService() {
        // Start and stop are separate commands, so a start queued while detached is still replayed
        // even if a stop was queued after it. Both run in call order on attach.
        val command = StartLocationServiceCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.startLocationService()
        }
        mViewCommands.afterApply(command)
    }

    override fun stopLocationService() {
        val command = StopLocationServiceCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.stopLocationService()
        }
        mViewCommands.afterApply(command)
    }

    override fun openHistoryFragment() {
        val command = OpenHistoryFragmentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openHistoryFragment()
        }
        mViewCommands.afterApply(command)
    }

    override fun refreshActivity() {
        val command = RefreshActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.refreshActivity()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This is the Int overload of showMessage; the String overload below uses ShowMessage1Command
     * under the same tag.
     */
    override fun showMessage(message: Int, view: View) {
        // The view is stored with the command and replayed with it.
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        // The loop variable is viewItem because view already names the View argument passed
        // through to each attached view.
        for (viewItem in mViews) {
            viewItem.showMessage(message, view)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(
            message,
            view
        )
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (viewItem in mViews) {
            viewItem.showMessage(message, view)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored unchanged in the command, so a replay passes the same lambda,
     * with whatever it captured, to the view.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (viewItem in mViews) {
            viewItem.showMessageWithAction(message, actionText, view, action)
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
     * Overloads get separate command classes with a numeric suffix, because each class stores a
     * different argument type.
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

    /**
     * Each show value is queued on its own. showProgressBar(true) then showProgressBar(false)
     * while detached replays both, so the bar ends hidden.
     */
    override fun showProgressBar(show: Boolean) {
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

    /**
     * The FragmentActivity passed here is held by the queued command until a view receives it, so
     * a detached call keeps that activity referenced until then.
     */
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

    /**
     * As an inner class, every command instance also holds a reference to this state object. The
     * tag string names the method, and apply only forwards to the view it is given.
     */
    inner class OpenHomeFragmentCommand : ViewCommand<MainView>(
        "openHomeFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.openHomeFragment()
        }
    }

    inner class SetToFullScreenCommand : ViewCommand<MainView>(
        "setToFullScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setToFullScreen()
        }
    }

    inner class SetToNormalScreenCommand : ViewCommand<MainView>(
        "setToNormalScreen",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.setToNormalScreen()
        }
    }

    inner class StartLocationServiceCommand : ViewCommand<MainView>(
        "startLocationService",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.startLocationService()
        }
    }

    inner class StopLocationServiceCommand : ViewCommand<MainView>(
        "stopLocationService",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.stopLocationService()
        }
    }

    inner class OpenHistoryFragmentCommand : ViewCommand<MainView>(
        "openHistoryFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.openHistoryFragment()
        }
    }

    inner class RefreshActivityCommand : ViewCommand<MainView>(
        "refreshActivity",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.refreshActivity()
        }
    }

    /**
     * The field is named views rather than view so that it is not shadowed by the view parameter
     * of apply, which is the MainView receiving the replay.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<MainView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessage(message, views)
        }
    }

    /**
     * This command shares the showMessage tag with ShowMessageCommand. This strategy removes the
     * finished command object rather than matching by tag, so the shared tag does not make one
     * overload replace the other.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<MainView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Carries all four arguments so that a replay calls showMessageWithAction exactly as the
     * original call did.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<MainView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<MainView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<MainView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageToast(message)
        }
    }

    /**
     * apply passes the stored flag, so each queued command reproduces its own request rather than
     * the latest one.
     */
    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<MainView>(
        "showProgressBar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<MainView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<MainView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<MainView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<MainView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.showMessageError(message)
        }
    }

    /**
     * As with the View-holding commands, the stored activity stays referenced for as long as this
     * command remains queued.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<MainView>(
        "closeKeyboard",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Takes no arguments, like the MainView-specific commands above; apply simply repeats the
     * call.
     */
    inner class OpenKeyboardCommand : ViewCommand<MainView>(
        "openKeyboard",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: MainView) {
            view.openKeyboard()
        }
    }

}

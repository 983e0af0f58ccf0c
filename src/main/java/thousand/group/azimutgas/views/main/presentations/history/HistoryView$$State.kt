/*
 * Lets a presenter send history-screen calls whether or not a view is attached, by keeping each
 * call as a command. Every override wraps its arguments in a matching inner ViewCommand, hands it
 * to mViewCommands, forwards the call to each view in mViews, and then tells mViewCommands the
 * call was delivered. Every command uses OneExecutionStateStrategy. A call made while no view is
 * attached waits in the queue and is replayed once to the next view that attaches. After that it
 * is dropped rather than repeated on a later reattachment.
 */
package thousand.group.azimutgas.views.main.presentations.history

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.Order

/**
 * Implements HistoryView itself, so the presenter can treat this object as its view; mViews and
 * mViewCommands are inherited from MvpViewState.
 */
class `HistoryView$$State` : MvpViewState<HistoryView>(), HistoryView {

    /**
     * Every override below keeps the same order. beforeApply queues the command first, so an early
     * return at hasNotView() still leaves it pending for replay. afterApply runs only once all
     * views have been called, and under the one-execution strategy it then removes the command.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)

        // With no view attached the call stops here and only the queued command remains. For
        // example, showSwipe(false) sent while detached reaches the view when it attaches again.
        if (hasNotView()) return

        // Each attached view receives the same arguments; with two views attached, both get show
        // before the command is released.
        for (view in mViews){
            view.showSwipe(show)
        }
        mViewCommands.afterApply(command)
    }
    override fun showBottomProgress(show: Boolean) {
        val command = ShowBottomProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showBottomProgress(show)
        }
        mViewCommands.afterApply(command)
    }
    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showEmptyText(show)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Takes no arguments, so SetAdapterCommand carries no state and replay simply calls
     * setAdapter() again on the attaching view.
     */
    override fun setAdapter() {
        val command = SetAdapterCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.setAdapter()
        }
        mViewCommands.afterApply(command)
    }
    /**
     * SetListCommand keeps the same list reference passed here. If that list is changed before a
     * pending command is replayed, the view receives the changed contents.
     */
    override fun setList(list: List<Order>) {
        val command = SetListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.setList(list)
        }
        mViewCommands.afterApply(command)
    }
    override fun setDecor(spaceDimen: Int) {
        val command = SetDecorCommand(spaceDimen)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.setDecor(spaceDimen)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Under the one-execution strategy this navigation reaches a given view set once. It is not
     * repeated when a view detaches and attaches again after delivery.
     */
    override fun openDetailFragment(id: Int) {
        val command = OpenDetailFragmentCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.openDetailFragment(id)
        }
        mViewCommands.afterApply(command)
    }
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.setTitle(textRes)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * The Int overload maps to ShowMessageCommand and the String overload below to
     * ShowMessage1Command. The numeric suffix only separates overloads; both commands share the
     * tag "showMessage".
     */
    override fun showMessage(message: Int, anchorView: View) {
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessage(message: String, anchorView: View) {
        val command = ShowMessage1Command(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * The action lambda is stored in the command unchanged and passed as is to each view, so a
     * replayed snackbar runs the same callback.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        anchorView: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(message, actionText, anchorView, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageWithAction(message, actionText, anchorView, action)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * Same overload pairing as showMessage: String goes to ShowMessageToastCommand, Int to
     * ShowMessageToast1Command.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }
    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }
    /**
     * The activity is held by the pending command until a view attaches and the command is
     * delivered.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews){
            view.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner command stores one call's arguments, and apply repeats that call on the view it
     * is given. The tag string is the method name, and the strategy class controls when the
     * command leaves the queue.
     */
    inner class OpenKeyboardCommand : ViewCommand<HistoryView>("openKeyboard", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.openKeyboard()
        }
    }
    inner class CloseKeyboardCommand(
        val activity: FragmentActivity
    ) : ViewCommand<HistoryView>("closeKeyboard", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.closeKeyboard(activity)
        }
    }
    /**
     * Overloads share a tag; the 1 suffix marks the Int variant here and in the other paired
     * commands below.
     */
    inner class ShowMessageError1Command(
        val message: Int
    ) : ViewCommand<HistoryView>("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageError(message)
        }
    }
    inner class ShowMessageErrorCommand(
        val message: String
    ) : ViewCommand<HistoryView>("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageError(message)
        }
    }
    inner class ShowMessageSuccess1Command(
        val message: Int
    ) : ViewCommand<HistoryView>("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageSuccess(message)
        }
    }
    inner class ShowMessageSuccessCommand(
        val message: String
    ) : ViewCommand<HistoryView>("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageSuccess(message)
        }
    }
    inner class ShowProgressBarCommand(
        val show: Boolean
    ) : ViewCommand<HistoryView>("showProgressBar", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showProgressBar(show)
        }
    }
    inner class ShowMessageToast1Command(
        val message: Int
    ) : ViewCommand<HistoryView>("showMessageToast", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageToast(message)
        }
    }
    inner class ShowMessageToastCommand(
        val message: String
    ) : ViewCommand<HistoryView>("showMessageToast", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageToast(message)
        }
    }
    /**
     * Holds all four arguments, including the anchor view and the callback, until the command has
     * been applied.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val anchorView: View,
        val action: () -> Unit
    ) : ViewCommand<HistoryView>("showMessageWithAction", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessageWithAction(message, actionText, anchorView, action)
        }
    }
    inner class ShowMessage1Command(
        val message: String,
        val anchorView: View
    ) : ViewCommand<HistoryView>("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessage(message, anchorView)
        }
    }
    inner class ShowMessageCommand(
        val message: Int,
        val anchorView: View
    ) : ViewCommand<HistoryView>("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showMessage(message, anchorView)
        }
    }
    inner class SetTitleCommand(
        val textRes: Int
    ) : ViewCommand<HistoryView>("setTitle", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.setTitle(textRes)
        }
    }
    inner class OpenDetailFragmentCommand(
        val id: Int
    ) : ViewCommand<HistoryView>("openDetailFragment", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.openDetailFragment(id)
        }
    }
    inner class SetDecorCommand(
        val spaceDimen: Int
    ) : ViewCommand<HistoryView>("setDecor", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.setDecor(spaceDimen)
        }
    }
    /**
     * apply hands over the stored reference, so every view a pending command reaches gets the same
     * list object.
     */
    inner class SetListCommand(
        val list: List<Order>
    ) : ViewCommand<HistoryView>("setList", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.setList(list)
        }
    }
    /**
     * Has no fields; replay just calls setAdapter() on the view.
     */
    inner class SetAdapterCommand(

    ) : ViewCommand<HistoryView>("setAdapter", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.setAdapter()
        }
    }
    inner class ShowEmptyTextCommand(
        val show: Boolean
    ) : ViewCommand<HistoryView>("showEmptyText", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showEmptyText(show)
        }
    }
    inner class ShowBottomProgressCommand(
        val show: Boolean
    ) : ViewCommand<HistoryView>("showBottomProgress", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showBottomProgress(show)
        }
    }
    inner class ShowSwipeCommand(
        val show: Boolean
    ) : ViewCommand<HistoryView>("showSwipe", OneExecutionStateStrategy::class.java){
        override fun apply(view: HistoryView) {
            view.showSwipe(show)
        }
    }
}

/*
 * Relays each LangChangeView call from a presenter to every attached view through Moxy's command
 * queue. Every method wraps its arguments in a ViewCommand and passes it to
 * mViewCommands.beforeApply. It then either stops when no view is attached, or calls the same
 * method on each view in mViews and finishes with afterApply. Under OneExecutionStateStrategy a
 * command stays queued until it has been delivered once, so a call made while the screen is
 * detached is replayed through the command's apply on the next attach and then dropped.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.local_models.LangMode

/**
 * Implements LangChangeView itself so a presenter can call it exactly like a view; mViews and
 * mViewCommands are inherited from MvpViewState.
 */
class `LangChangeView$$State` : MvpViewState<LangChangeView>(), LangChangeView {

    override fun setAdapter() {
        val command = SetAdapterCommand()
        // Queuing comes before the attach check so that, with no view present, the command is kept
        // for replay instead of being lost.
        mViewCommands.beforeApply(command)

        // Returning here also skips afterApply, which is what leaves the command waiting in the
        // queue for the next view.
        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setAdapter()
        }

        // For a one-execution command afterApply takes it back out of the queue, so a view
        // attaching later does not receive this call a second time.
        mViewCommands.afterApply(command)
    }

    override fun setList(list: MutableList<LangMode>) {
        // The command keeps the same list reference it was given, so a replay hands the view that
        // list object as it is at replay time.
        val command = SetListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setList(list)
        }

        mViewCommands.afterApply(command)
    }

    override fun search(text: String) {
        // Each call builds its own command, so several searches made while detached are all queued
        // and replayed in the order they were made.
        val command = SearchCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.search(text)
        }

        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.goBack()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The loop variable is named checkView because the parameter named view already holds the
     * Android View the message is shown against.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, view: View) {
        // The String overload wraps its arguments in ShowMessage1Command so it stays distinct from
        // the Int overload; both commands carry the tag showMessage.
        val command = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessage(message, view)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        view: View,
        action: () -> Unit
    ) {
        // The action lambda is stored in the command, so a message replayed after reattaching
        // receives the same callback as the original call.
        val command =
            ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageWithAction(message, actionText, view, action)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each show or hide call queues its own command, so a true and then a false made while
     * detached are both replayed in that order on attach.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // Until it is delivered, the queued command keeps a reference to the FragmentActivity that
        // was passed in.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (checkView in mViews) {
            checkView.openKeyboard()
        }

        mViewCommands.afterApply(command)
    }


    /**
     * Each inner command stores the arguments of one view call; apply is what the queue invokes to
     * repeat that call on a view that attaches later.
     */
    inner class GoBackCommand : ViewCommand<LangChangeView>(
        "goBack",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LangChangeView) {
            view.goBack()
        }
    }

    inner class SearchCommand(val text: String) : ViewCommand<LangChangeView>(
        "search",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LangChangeView) {
            view.search(text)
        }
    }

    /**
     * Replaying this command passes the stored list to setList unchanged.
     */
    inner class SetListCommand(val list:MutableList<LangMode>) : ViewCommand<LangChangeView>(
        "setList",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LangChangeView) {
            view.setList(list)
        }
    }


    /**
     * Carries no arguments; replay only needs to know that setAdapter was requested.
     */
    inner class SetAdapterCommand : ViewCommand<LangChangeView>(
        "setAdapter",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LangChangeView) {
            view.setAdapter()
        }
    }

    /**
     * The View argument is stored as views because apply's own parameter is already named view.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) :
        ViewCommand<LangChangeView>(
            "showMessage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessage1Command(val message: String, val views: View) :
        ViewCommand<LangChangeView>(
            "showMessage",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Holds all four arguments so that showMessageWithAction can be repeated in full, including
     * the callback, on replay.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ) : ViewCommand<LangChangeView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: LangChangeView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) :
        ViewCommand<LangChangeView>(
            "showMessageToast",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Int variant of showMessageToast; the 1 in the class name only separates it from the String
     * variant, and both use the same tag.
     */
    inner class ShowMessageToast1Command(val message: Int) :
        ViewCommand<LangChangeView>(
            "showMessageToast",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) :
        ViewCommand<LangChangeView>(
            "showProgressBar",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) :
        ViewCommand<LangChangeView>(
            "showMessageSuccess",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Int variant of showMessageSuccess, paired with ShowMessageSuccessCommand for the String
     * form.
     */
    inner class ShowMessageSuccess1Command(val message: Int) :
        ViewCommand<LangChangeView>(
            "showMessageSuccess",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) :
        ViewCommand<LangChangeView>(
            "showMessageError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageError(message)
        }
    }

    /**
     * Int variant of showMessageError, paired with ShowMessageErrorCommand for the String form.
     */
    inner class ShowMessageError1Command(val message: Int) :
        ViewCommand<LangChangeView>(
            "showMessageError",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.showMessageError(message)
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) :
        ViewCommand<LangChangeView>(
            "closeKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * The empty parentheses make this the same as a class declared with no constructor list, as
     * GoBackCommand is.
     */
    inner class OpenKeyboardCommand() :
        ViewCommand<LangChangeView>(
            "openKeyboard",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: LangChangeView) {
            view.openKeyboard()
        }
    }
}

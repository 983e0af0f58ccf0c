/*
 * Buffers and forwards the comment-creation screen's display calls to attached views. Each
 * override wraps its arguments in a command and hands it to mViewCommands before checking for
 * views. If no view is attached, the method returns there and the command stays queued; Moxy
 * replays it when a view attaches. If views are attached, the call goes straight to each of them
 * and afterApply runs last. Under OneExecutionStateStrategy, a command is dropped from the queue
 * once applied, so it never reaches a later or recreated view.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import android.view.View

/**
 * mViews and mViewCommands come from MvpViewState; every method below reads both, and the same
 * command pattern repeats for each view method.
 */
class `CommentsCreateView$$State` : MvpViewState<CommentsCreateView>(), CommentsCreateView {

    override fun setTitle(@StringRes textRes: Int) {
        val command = SetTitleCommand(textRes)
        // Queuing comes before the view check so that a call made while no view is attached is
        // still kept for replay.
        mViewCommands.beforeApply(command)
        // An early return skips afterApply, which leaves the command in the queue until a view
        // attaches.
        if (hasNotView()) return
        // Every attached view gets the same call, in the order mViews holds them.
        for (view in mViews) {
            view.setTitle(textRes)
        }
        // For one-execution commands, afterApply removes the command, so a view that attaches
        // later will not get setTitle again.
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the string resource id so apply can replay it; the id is not resolved here.
     */
    inner class SetTitleCommand(
        val textRes: Int
    ) : ViewCommand<CommentsCreateView>("setTitle", OneExecutionStateStrategy::class.java) {
        /**
         * Called by the library when it restores queued commands to a newly attached view.
         */
        override fun apply(view: CommentsCreateView) {
            view.setTitle(textRes)
        }
    }

    /**
     * Same queue-then-forward order as setTitle; a false value is queued and replayed just like
     * true.
     */
    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showEmptyLayout(show)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyLayoutCommand(
        val show: Boolean
    ) : ViewCommand<CommentsCreateView>("showEmptyLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showEmptyLayout(show)
        }
    }

    /**
     * Only the latest delivery matters to the view; earlier queued calls are still all replayed in
     * order.
     */
    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showEmptyText(show)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(
        val show: Boolean
    ) : ViewCommand<CommentsCreateView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showEmptyText(show)
        }
    }

    /**
     * If several calls arrive with no view attached, all of them wait in the queue and replay one
     * after another, for example true then false.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showSwipe(show)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(
        val show: Boolean
    ) : ViewCommand<CommentsCreateView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showSwipe(show)
        }
    }

    /**
     * The float goes through unchanged, with no clamping or rounding.
     */
    override fun setRating(rating: Float) {
        val command = SetRatingCommand(rating)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setRating(rating)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetRatingCommand(
        val rating: Float
    ) : ViewCommand<CommentsCreateView>("setRating", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.setRating(rating)
        }
    }

    /**
     * The text is stored as given, and an empty string is forwarded like any other value.
     */
    override fun setRatingText(text: String) {
        val command = SetRatingTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setRatingText(text)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetRatingTextCommand(
        val text: String
    ) : ViewCommand<CommentsCreateView>("setRatingText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.setRatingText(text)
        }
    }

    /**
     * The string goes to the view as is; this class does not load or check it.
     */
    override fun setAvatar(text: String) {
        val command = SetAvatarCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setAvatar(text)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetAvatarCommand(
        val text: String
    ) : ViewCommand<CommentsCreateView>("setAvatar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.setAvatar(text)
        }
    }

    /**
     * Each call creates a new command, so duplicate calls queue duplicate commands.
     */
    override fun setName(text: String) {
        val command = SetNameCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setName(text)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetNameCommand(
        val text: String
    ) : ViewCommand<CommentsCreateView>("setName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.setName(text)
        }
    }

    /**
     * Same pattern; the text reaches the view only through setRatingEditText.
     */
    override fun setRatingEditText(text: String) {
        val command = SetRatingEditTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.setRatingEditText(text)
        }
        mViewCommands.afterApply(command)
    }

    inner class SetRatingEditTextCommand(
        val text: String
    ) : ViewCommand<CommentsCreateView>("setRatingEditText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.setRatingEditText(text)
        }
    }

    /**
     * With no view attached, the back navigation is held and runs on the next attach rather than
     * being dropped.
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

    /**
     * Has no fields, since the call takes no arguments.
     */
    inner class GoBackCommand :
        ViewCommand<CommentsCreateView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.goBack()
        }
    }

    /**
     * There are two showMessage overloads; this resource-id form uses ShowMessageCommand, and the
     * String form uses ShowMessage1Command.
     */
    override fun showMessage(@StringRes message: Int, anchorView: View) {
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The anchor View is kept in the field named views and passed back unchanged on replay.
     */
    inner class ShowMessageCommand(
        val message: Int,
        val views: View
    ) : ViewCommand<CommentsCreateView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Both overloads build their commands with the tag "showMessage"; they differ only by command
     * class and argument type.
     */
    override fun showMessage(message: String, anchorView: View) {
        val command = ShowMessage1Command(message, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the text and the anchor View until the command is applied.
     */
    inner class ShowMessage1Command(
        val message: String,
        val views: View
    ) : ViewCommand<CommentsCreateView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Arguments pass through as given.
     */
    override fun showMessageWithAction(
        @StringRes message: Int,
        @StringRes actionText: Int,
        anchorView: View,
        action: () -> Unit
    ) {
        // Both the lambda and the anchor go into the queue before the view check.
        val command = ShowMessageWithActionCommand(message, actionText, anchorView, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageWithAction(message, actionText, anchorView, action)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the action lambda and the anchor View. Both stay referenced for as long as the command
     * waits in the queue. The lambda is passed on unchanged.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ) : ViewCommand<CommentsCreateView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ) {
        /**
         * The view gets the same lambda instance, so running it runs the caller's code.
         */
        override fun apply(view: CommentsCreateView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    /**
     * There are two toast overloads, one for String and one for a string resource id, each with
     * its own command class under the tag "showMessageToast".
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(
        val message: String
    ) : ViewCommand<CommentsCreateView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The Int is taken as a string resource id, as the annotation marks it.
     */
    override fun showMessageToast(@StringRes message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Stores only the resource id; the text is looked up by whichever view applies it.
     */
    inner class ShowMessageToast1Command(
        val message: Int
    ) : ViewCommand<CommentsCreateView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageToast(message)
        }
    }

    /**
     * A progress state applied once is not reapplied to a recreated view, because the applied
     * command has left the queue.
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

    /**
     * Holds the flag for a replay on attach.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean
    ) : ViewCommand<CommentsCreateView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showProgressBar(show)
        }
    }

    /**
     * The text is forwarded unchanged; there are two overloads, String here and Int below.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(
        val message: String
    ) : ViewCommand<CommentsCreateView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageSuccess(message)
        }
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

    /**
     * Uses the same "showMessageSuccess" tag as the String form.
     */
    inner class ShowMessageSuccess1Command(
        val message: Int
    ) : ViewCommand<CommentsCreateView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Goes through the same queue-then-forward order; with no view attached, the error waits for
     * the next attach.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(
        val message: String
    ) : ViewCommand<CommentsCreateView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageError(message)
        }
    }

    /**
     * The Int form has its own command class, ShowMessageError1Command.
     */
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
     * Stores the Int and forwards it without change.
     */
    inner class ShowMessageError1Command(
        val message: Int
    ) : ViewCommand<CommentsCreateView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.showMessageError(message)
        }
    }

    /**
     * The activity is forwarded as is. A queued command keeps it referenced until
     * it is applied.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        // If no view is attached, the keyboard call waits in the queue along with the activity it
        // holds.
        if (hasNotView()) return
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The activity passed when the command is applied is the one captured here, not the activity
     * current at that time.
     */
    inner class CloseKeyboardCommand(
        val activity: FragmentActivity
    ) : ViewCommand<CommentsCreateView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsCreateView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * With no arguments, each call still queues its own OpenKeyboardCommand instance.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) {
            view.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand :
        ViewCommand<CommentsCreateView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        /**
         * Runs on replay or is skipped, depending on whether a view was attached when openKeyboard
         * was called.
         */
        override fun apply(view: CommentsCreateView) {
            view.openKeyboard()
        }
    }
}

/*
 * Sits between the comments-list presenter and its screen. It turns each view call into a
 * ViewCommand that carries the arguments, puts it in mViewCommands and forwards it to every view
 * in mViews. Each wrapper keeps the same order: queue with beforeApply, return if no view is
 * attached, call each view, then remove with afterApply. All commands use
 * OneExecutionStateStrategy. A call made while detached waits and is replayed once when a view
 * attaches. A call already delivered is not repeated for a view that attaches later. The inner
 * command classes only hold arguments and repeat the matching view call in apply.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.Comment

// Moxy view state: records each call as a command and forwards it to the attached views.
class `CommentsListView$$State` : MvpViewState<CommentsListView>(), CommentsListView {
    /**
     * Sets the title from a string resource id. As in every wrapper here, the command is queued
     * before the attachment check, so a title set while detached still appears once a view
     * attaches.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        // OneExecutionStateStrategy appends the command to the pending queue here; without this
        // step any call made while no view is attached would be lost.
        this.mViewCommands.beforeApply(command)
        // hasNotView is true when no view is attached; returning leaves the command queued for
        // replay on the next attach instead of removing it.
        if (this.hasNotView()) {
            return
        }
        // If more than one view is attached, each receives the same arguments.
        for (view in this.mViews) {
            view.setTitle(textRes)
        }
        // afterApply removes the command from the queue only after all attached views got it, so a
        // view attaching afterwards will not receive this title again.
        this.mViewCommands.afterApply(command)
    }

    /**
     * The flag is forwarded unchanged. Suppose showEmptyLayout(true) and then
     * showEmptyLayout(false) are called while detached. Both commands stay queued and are replayed
     * in that order on attach, so the layout ends hidden.
     */
    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showEmptyLayout(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Separate from showEmptyLayout and showEmptyItemsText, with its own command class. Queuing
     * one of the three never removes or replaces another.
     */
    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showEmptyText(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Delivered commands are dropped, so a view that attaches after showBottomProgress(true) was
     * delivered does not receive that true from this queue.
     */
    override fun showBottomProgress(show: Boolean) {
        val command = ShowBottomProgressCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showBottomProgress(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Same flow as the other boolean toggles; the value reaches the view exactly as passed.
     */
    override fun showEmptyItemsText(show: Boolean) {
        val command = ShowEmptyItemsTextCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showEmptyItemsText(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Queued commands replay in call order, so if setAdapter is called before setList while
     * detached, the view still gets the adapter call first.
     */
    override fun setAdapter() {
        val command = SetAdapterCommand()
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setAdapter()
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * SetListCommand keeps the very MutableList reference passed in, not a copy. Changes made to
     * that list before a queued command is replayed are what the view receives.
     */
    override fun setList(list: MutableList<Comment>) {
        val command = SetListCommand(list)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setList(list)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * All three decoration values travel in one command, so the view always gets them together in
     * a single setDecor call.
     */
    override fun setDecor(spaceDimen: Int, strokeColor: Int, strokeWidth: Float) {
        val command = SetDecorCommand(spaceDimen, strokeColor, strokeWidth)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setDecor(spaceDimen, strokeColor, strokeWidth)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Swipe-refresh visibility toggle, queued and delivered like the other flags.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showSwipe(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * No clamping or rounding happens here: a value such as 4.35f reaches the view exactly as
     * given.
     */
    override fun setRating(rating: Float) {
        val command = SetRatingCommand(rating)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setRating(rating)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Independent of setRating, with its own command. Neither value is derived from the other in
     * this class.
     */
    override fun setRatingText(text: String) {
        val command = SetRatingTextCommand(text)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setRatingText(text)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The count arrives already as text; this class does no formatting.
     */
    override fun setCommentCountTop(text: String) {
        val command = SetCommentCountTopCommand(text)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.setCommentCountTop(text)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Navigation uses the same queue. If this is called while detached, the id is held and the
     * view opens the creation screen only when it attaches, once.
     */
    override fun openCommentCreateFragment(id: Int) {
        val command = OpenCommentCreateFragmentCommand(id)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.openCommentCreateFragment(id)
        }
        this.mViewCommands.afterApply(command)
    }
    /**
     * The parameter named view is the Android View passed through to the screen, so the loop
     * variable is named listView to keep the two apart. This is the string-resource-id overload.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (listView in this.mViews) {
            listView.showMessage(message, view)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * String overload, carried by ShowMessage1Command so each overload has its own command type.
     */
    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(message, view)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (listView in this.mViews) {
            listView.showMessage(message, view)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The action lambda and the Android View are stored in the command until delivery, so a
     * delayed replay passes exactly what was captured at call time.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, view: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (listView in this.mViews) {
            listView.showMessageWithAction(message, actionText, view, action)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Text overload of the toast call; the resource-id overload below uses
     * ShowMessageToast1Command.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Resource-id overload; the Int is forwarded, not resolved to text here.
     */
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * A separate flag from showBottomProgress and showSwipe; each indicator has its own command
     * and is toggled independently.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showProgressBar(show)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * String variant; the Int variant below is a separate command type and neither affects the
     * other's queue entry.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Resource-id variant of the success message.
     */
    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * String variant of the error message, queued like the others.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Resource-id variant of the error message.
     */
    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * CloseKeyboardCommand stores the FragmentActivity, so while no view is attached the queue
     * holds a reference to that activity until the command is replayed.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.closeKeyboard(activity)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so OpenKeyboardCommand carries no state.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        this.mViewCommands.beforeApply(command)
        if (this.hasNotView()) {
            return
        }
        for (view in this.mViews) {
            view.openKeyboard()
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Each command class below pairs a method-name tag with OneExecutionStateStrategy and stores
     * the call's arguments as vals. Being inner classes, they also hold a reference to this view
     * state.
     */
    inner class SetTitleCommand(val textRes: Int) :
            ViewCommand<CommentsListView>("setTitle", OneExecutionStateStrategy::class.java) {
        /**
         * Runs when a queued command is replayed to a newly attached view; the view state then
         * removes it from the queue.
         */
        override fun apply(view: CommentsListView) {
            view.setTitle(textRes)
        }
    }

    inner class ShowEmptyLayoutCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showEmptyLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showEmptyLayout(show)
        }
    }

    inner class ShowEmptyTextCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showEmptyText(show)
        }
    }

    inner class ShowBottomProgressCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showBottomProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showBottomProgress(show)
        }
    }

    inner class ShowEmptyItemsTextCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showEmptyItemsText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showEmptyItemsText(show)
        }
    }

    /**
     * Carries no data; SetAdapterCommand and OpenKeyboardCommand are the argument-free commands
     * here.
     */
    inner class SetAdapterCommand :
            ViewCommand<CommentsListView>("setAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setAdapter()
        }
    }

    /**
     * Stores the caller's list reference; the list replayed is whatever that object holds at apply
     * time.
     */
    inner class SetListCommand(val list: MutableList<Comment>) :
            ViewCommand<CommentsListView>("setList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setList(list)
        }
    }

    /**
     * apply passes the values back in constructor order. spaceDimen and strokeColor are both Int,
     * so a swapped order would still compile.
     */
    inner class SetDecorCommand(val spaceDimen: Int, val strokeColor: Int, val strokeWidth: Float) :
            ViewCommand<CommentsListView>("setDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setDecor(spaceDimen, strokeColor, strokeWidth)
        }
    }

    inner class ShowSwipeCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showSwipe(show)
        }
    }

    inner class SetRatingCommand(val rating: Float) :
            ViewCommand<CommentsListView>("setRating", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setRating(rating)
        }
    }

    inner class SetRatingTextCommand(val text: String) :
            ViewCommand<CommentsListView>("setRatingText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setRatingText(text)
        }
    }

    inner class SetCommentCountTopCommand(val text: String) :
            ViewCommand<CommentsListView>("setCommentCountTop", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.setCommentCountTop(text)
        }
    }

    inner class OpenCommentCreateFragmentCommand(val id: Int) :
            ViewCommand<CommentsListView>("openCommentCreateFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.openCommentCreateFragment(id)
        }
    }
    /**
     * The field is named views because apply's own parameter is already called view. It is a
     * single Android View, not a collection.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) :
            ViewCommand<CommentsListView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Shares the "showMessage" tag with ShowMessageCommand. The queue adds and removes commands by
     * instance, so the shared tag does not merge them.
     */
    inner class ShowMessage1Command(val message: String, val views: View) :
            ViewCommand<CommentsListView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Keeps the lambda and Android View alive until apply runs or the command is removed after
     * delivery.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) :
            ViewCommand<CommentsListView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String) :
            ViewCommand<CommentsListView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Int message, matching the resource-id overload of showMessageToast.
     */
    inner class ShowMessageToast1Command(val message: Int) :
            ViewCommand<CommentsListView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean) :
            ViewCommand<CommentsListView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) :
            ViewCommand<CommentsListView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int) :
            ViewCommand<CommentsListView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) :
            ViewCommand<CommentsListView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int) :
            ViewCommand<CommentsListView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.showMessageError(message)
        }
    }
    /**
     * Holds the FragmentActivity given at call time; apply passes that same activity even if the
     * view attaches later.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) :
            ViewCommand<CommentsListView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * The empty constructor parentheses make no difference; it behaves like SetAdapterCommand,
     * with no fields.
     */
    inner class OpenKeyboardCommand() :
            ViewCommand<CommentsListView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CommentsListView) {
            view.openKeyboard()
        }
    }
}

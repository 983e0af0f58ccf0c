/*
 * Sits between a presenter and its attached HeartView instances, turning every call into a command
 * object that Moxy's command queue can hold. Each override builds its command and hands it to
 * mViewCommands.beforeApply. If any view is attached, it calls the same method on every view in
 * mViews and then passes the command to afterApply. All commands here use
 * OneExecutionStateStrategy, so a call made while detached stays queued and is applied once on the
 * next attach. A call that already reached a view is removed from the queue.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.global_models.simple_models.Good

// Name follows the view state naming that Moxy resolves by class name
class `HeartView$$State` : MvpViewState<HeartView>(), HeartView {
    /**
     * Trace: setTitle(5) with no view attached queues SetTitleCommand(5) and returns at the view
     * check. When a view attaches, Moxy applies the command, that view still receives setTitle(5),
     * and the strategy then removes the command.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        // Queueing comes before the view check so that a call made while detached is kept rather
        // than lost. Placing it after the return would drop such calls.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, which is what leaves the command waiting in the queue
        // for the next attached view.
        if (hasNotView())
            return
        // With two views attached, both receive the call, but afterApply below runs only once for
        // the single command.
        for (view in mViews)
            view.setTitle(textRes)
        // With this strategy, afterApply takes the command back out of the queue, so a view that
        // attaches later does not get the title set a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * Replays setTitle with the resource id captured at call time. The first constructor argument
     * is the tag string naming the method, and the second is the strategy class Moxy consults to
     * decide queue handling.
     */
    inner class SetTitleCommand(val textRes: Int) : ViewCommand<HeartView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.setTitle(textRes)
        }
    }

    /**
     * The command carries no data, but each detached call still queues its own command, so two
     * calls made while detached replay as two setFavAdapter calls on the next attach.
     */
    override fun setFavAdapter() {
        val command = SetFavAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.setFavAdapter()
        mViewCommands.afterApply(command)
    }

    inner class SetFavAdapterCommand : ViewCommand<HeartView>("setFavAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.setFavAdapter()
        }
    }

    /**
     * Each queued SetFavDecorCommand keeps its own pair of values. Calls with (16, 2) and then (8,
     * 3) made while detached replay in that order, so the view ends with the second pair.
     */
    override fun setFavDecor(spaceDim: Int, spanCount: Int) {
        val command = SetFavDecorCommand(spaceDim, spanCount)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.setFavDecor(spaceDim, spanCount)
        mViewCommands.afterApply(command)
    }

    inner class SetFavDecorCommand(val spaceDim: Int, val spanCount: Int) : ViewCommand<HeartView>("setFavDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.setFavDecor(spaceDim, spanCount)
        }
    }

    /**
     * The list is forwarded exactly as given to every attached view.
     */
    override fun setFavList(list: List<Good>) {
        val command = SetFavListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.setFavList(list)
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the list object it was given rather than a copy, so a replay delivers whatever that
     * object contains when apply runs.
     */
    inner class SetFavListCommand(val list: List<Good>) : ViewCommand<HeartView>("setFavList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.setFavList(list)
        }
    }

    /**
     * Opening details is a one-off event. A request for id 42 made while detached opens once on
     * the next attach and is not repeated on any later re-attach.
     */
    override fun openGoodDetailFragment(id: Int) {
        val command = OpenGoodDetailFragmentCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.openGoodDetailFragment(id)
        mViewCommands.afterApply(command)
    }

    inner class OpenGoodDetailFragmentCommand(val id: Int) : ViewCommand<HeartView>("openGoodDetailFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.openGoodDetailFragment(id)
        }
    }

    /**
     * showSwipe(true) and showSwipe(false) become separate commands. If both happen while
     * detached, the next attached view receives true and then false, so it ends in the hidden
     * state.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showSwipe(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(val show: Boolean) : ViewCommand<HeartView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showSwipe(show)
        }
    }

    /**
     * Follows the same flow as showSwipe, with the flag captured separately for each call.
     */
    override fun showBottomProgress(show: Boolean) {
        val command = ShowBottomProgressCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showBottomProgress(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowBottomProgressCommand(val show: Boolean) : ViewCommand<HeartView>("showBottomProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showBottomProgress(show)
        }
    }

    /**
     * The flag is captured per call, so queued true and false commands replay in the order they
     * were made.
     */
    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showEmptyText(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(val show: Boolean) : ViewCommand<HeartView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showEmptyText(show)
        }
    }

    /**
     * The count is delivered as given. A replayed command shows the value from the moment of the
     * call, not any newer one.
     */
    override fun setBasketCount(countValue: Int) {
        val command = SetBasketCountCommand(countValue)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.setBasketCount(countValue)
        mViewCommands.afterApply(command)
    }

    inner class SetBasketCountCommand(val countValue: Int) : ViewCommand<HeartView>("setBasketCount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.setBasketCount(countValue)
        }
    }

    /**
     * This override and the ones below implement the methods HeartView inherits from BaseMvpView,
     * using the same queue-then-deliver flow.
     */
    override fun showMessage(message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessage(message, views)
        mViewCommands.afterApply(command)
    }

    /**
     * The command stores the passed View, so that View stays referenced for as long as the command
     * waits in the queue.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<HeartView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessage(message, views)
        }
    }

    /**
     * This overload takes text instead of a resource id. It has its own command class but shares
     * the tag string showMessage with the Int overload.
     */
    override fun showMessage(message: String, views: View) {
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessage(message, views)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<HeartView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Four values are captured together, so a replay cannot pair the message with a different
     * action text, target View or closure.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageWithAction(message, actionText, views, action)
        mViewCommands.afterApply(command)
    }

    /**
     * The lambda is stored as is, so the replayed call receives the same closure object that was
     * captured when the call was made.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<HeartView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    /**
     * Text overload of the toast call. It is queued as ShowMessageToastCommand and delivered once.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageToast(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<HeartView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Resource-id overload. It shares the tag string showMessageToast with the text version but
     * uses ShowMessageToast1Command.
     */
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageToast(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<HeartView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageToast(message)
        }
    }

    /**
     * A separate loading flag from showSwipe and showBottomProgress. Each of these three flags
     * gets its own command and its own queue entry.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showProgressBar(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<HeartView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showProgressBar(show)
        }
    }

    /**
     * Text overload. It is queued and delivered under the same rules as the other message calls.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageSuccess(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<HeartView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Resource-id overload, kept apart from the text version by using ShowMessageSuccess1Command.
     */
    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageSuccess(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<HeartView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Text overload of the error message. If no view is attached, it is held until the next
     * attach.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageError(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<HeartView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageError(message)
        }
    }

    /**
     * Resource-id overload of the error message, using ShowMessageError1Command with the same tag
     * string.
     */
    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.showMessageError(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<HeartView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.showMessageError(message)
        }
    }

    /**
     * Passes on the FragmentActivity the caller supplied, not one taken from the view. A replay
     * after re-attach therefore receives that same instance, which may no longer be the current
     * activity.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.closeKeyboard(activity)
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps a reference to the activity while the command is queued.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<HeartView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Carries no arguments. As with every method here, a call made while detached runs once on the
     * next attach and is then removed.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView())
            return
        for (view in mViews)
            view.openKeyboard()
        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand : ViewCommand<HeartView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HeartView) {
            view.openKeyboard()
        }
    }
}

/*
 * Relays each NewsListView call from the presenter to every attached view, and keeps calls that
 * could not be delivered for later. Every override follows the same order: wrap the arguments in a
 * matching inner command, pass it to mViewCommands.beforeApply, and return early if hasNotView()
 * reports no view. Otherwise it calls the same method on each view in mViews, then passes the
 * command to afterApply. Under OneExecutionStateStrategy, beforeApply queues the command and
 * afterApply removes it. A call made while no view is attached therefore stays queued until a view
 * attaches, and a call that has been delivered is not replayed. The command classes carry the
 * arguments and make the call again in apply.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.global_models.simple_models.News

/**
 * Implements NewsListView itself, so the presenter calls it as if it were the view; mViews,
 * mViewCommands and hasNotView come from MvpViewState.
 */
class `NewsListView$$State` : MvpViewState<NewsListView>(), NewsListView {
    /**
     * For example, setNewsDecor(8) with no view attached queues SetNewsDecorCommand(8) and
     * returns; with two views attached, both get setNewsDecor(8) and the command is then removed
     * from the queue.
     */
    override fun setNewsDecor(spaceDim: Int) {
        val command = SetNewsDecorCommand(spaceDim)

        // Must run before the view check so that the command is queued even when no view is there
        // to receive it.
        mViewCommands.beforeApply(command);

        // Returning here skips afterApply, which is what keeps the command in the queue for a view
        // that attaches later.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call once, in the iteration order of mViews.
        for (mvpView in mViews) {
            mvpView.setNewsDecor(spaceDim)
        }

        // Removes the queued command now that it has been delivered; without this, the next view
        // to attach would get it again.
        mViewCommands.afterApply(command);
    }

    /**
     * The Int and String overloads of showMessage use separate command classes, so a queued call
     * keeps its argument type and apply reaches the matching overload.
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessage(message, view)
        }

        mViewCommands.afterApply(command);
    }
    /**
     * Same path as the Int form, but through ShowMessage1Command, so the String argument survives
     * queuing.
     */
    override fun showMessage(message: String, view: View) {
        val command = ShowMessage1Command(message, view)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessage(message, view)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The action lambda is stored in the command unchanged, so a call queued while detached hands
     * that same lambda to the view that receives it later.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        view: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageWithAction(message, actionText, view, action)
        }

        mViewCommands.afterApply(command);
    }
    /**
     * The String form goes through ShowMessageToastCommand and the Int form through
     * ShowMessageToast1Command; both follow the queue-then-deliver order.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageToast(message)
        }

        mViewCommands.afterApply(command);
    }
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageToast(message)
        }

        mViewCommands.afterApply(command);
    }
    /**
     * A show=false call made while detached is queued after any earlier show=true call, and both
     * are applied in queue order when a view attaches, so the later call decides the result.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showProgressBar(show)
        }

        mViewCommands.afterApply(command);
    }
    /**
     * Success and error messages each have a String form and an Int form, with distinct command
     * classes but a shared tag string.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command);
    }
    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command);
    }
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageError(message)
        }

        mViewCommands.afterApply(command);
    }
    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showMessageError(message)
        }

        mViewCommands.afterApply(command);
    }
    /**
     * The queued command holds the activity until a view receives it, so a call made while
     * detached keeps that reference until delivery.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Takes no arguments, so a fresh OpenKeyboardCommand is built on each call and each one is
     * queued on its own.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.openKeyboard()
        }

        mViewCommands.afterApply(command);
    }

    /**
     * A title set while detached is applied once on attach; a view that attaches after that does
     * not receive it again.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.setTitle(textRes)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Adapter and decoration are separate commands, so if both are queued they reach the view in
     * the order they were called.
     */
    override fun setNewsAdapter() {
        val command = SetNewsAdapterCommand()

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.setNewsAdapter()
        }

        mViewCommands.afterApply(command);
    }

    /**
     * This code stores the list reference in the command without copying it, so a change made to
     * that list before delivery is what the view sees.
     */
    override fun setNewsList(list: List<News>) {
        val command = SetNewsListCommand(list)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.setNewsList(list)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Navigation requested while detached is queued and happens once, when a view attaches.
     */
    override fun openNewsDetailFragment(id: Int) {
        val command = OpenNewsDetailFragmentCommand(id)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.openNewsDetailFragment(id)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Every queued true or false call is replayed in order, so the last one decides whether the
     * swipe indicator ends up shown.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showSwipe(show)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Same replay rule as showSwipe: calls queued while detached are applied in sequence on
     * attach.
     */
    override fun showBottomProgress(show: Boolean) {
        val command = ShowBottomProgressCommand(show)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showBottomProgress(show)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Calls queued while detached are applied in sequence on attach, so a true followed by a false
     * leaves the empty text hidden.
     */
    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.showEmptyText(show)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * The count is passed through unchanged, so zero or a negative value reaches the view as
     * given.
     */
    override fun setBasketCount(countValue: Int) {
        val command = SetBasketCountCommand(countValue)

        mViewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (mvpView in mViews) {
            mvpView.setBasketCount(countValue)
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Each command passes a tag string and OneExecutionStateStrategy, the same strategy named on
     * NewsListView; being inner, each command also keeps a reference to this state object.
     */
    inner class OpenKeyboardCommand: ViewCommand<NewsListView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.openKeyboard();
        }
    }

    /**
     * Stores the activity so apply can pass it to a view that attaches after the call was made.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity): ViewCommand<NewsListView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.closeKeyboard(activity);
        }
    }

    /**
     * Shares its tag with ShowMessageErrorCommand; the field type differs so that apply calls the
     * Int overload.
     */
    inner class ShowMessageError1Command(val message: Int): ViewCommand<NewsListView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageError(message);
        }
    }


    inner class ShowMessageErrorCommand(val message: String): ViewCommand<NewsListView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageError(message);
        }
    }


    /**
     * Int counterpart of ShowMessageSuccessCommand under the same tag.
     */
    inner class ShowMessageSuccess1Command(val message: Int): ViewCommand<NewsListView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageSuccess(message);
        }
    }

    inner class ShowMessageSuccessCommand(val message: String): ViewCommand<NewsListView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageSuccess(message);
        }
    }


    /**
     * Carries one flag; several of these can sit in the queue at once and are applied in order.
     */
    inner class ShowProgressBarCommand(val show: Boolean): ViewCommand<NewsListView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showProgressBar(show);
        }
    }

    /**
     * Int counterpart of ShowMessageToastCommand, kept as its own class so apply selects the Int
     * overload.
     */
    inner class ShowMessageToast1Command(val message: Int): ViewCommand<NewsListView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageToast(message);
        }
    }


    inner class ShowMessageToastCommand(val message: String): ViewCommand<NewsListView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageToast(message);
        }
    }


    /**
     * The view argument is stored as views and passed back in the same position, so apply repeats
     * the original argument order exactly.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit): ViewCommand<NewsListView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessageWithAction(message, actionText, views, action);
        }
    }



    /**
     * Keeps the String message and the view together so a delayed call can still reach its view.
     */
    inner class ShowMessage1Command(val message: String, val views: View): ViewCommand<NewsListView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessage(message, views);
        }
    }


    /**
     * Int form of the showMessage command, holding the same pair of arguments.
     */
    inner class ShowMessageCommand(val message: Int, val views: View): ViewCommand<NewsListView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showMessage(message, views);
        }
    }

    /**
     * Re-issues setBasketCount with the stored value to the view given to apply.
     */
    inner class SetBasketCountCommand(val countValue: Int): ViewCommand<NewsListView>("setBasketCount", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.setBasketCount(countValue);
        }
    }

    inner class ShowEmptyTextCommand(val show: Boolean): ViewCommand<NewsListView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showEmptyText(show);
        }
    }

    /**
     * Holds the flag for the bottom progress indicator until a view applies it.
     */
    inner class ShowBottomProgressCommand(val show: Boolean): ViewCommand<NewsListView>("showBottomProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showBottomProgress(show);
        }
    }

    inner class ShowSwipeCommand(val show: Boolean): ViewCommand<NewsListView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.showSwipe(show);
        }
    }

    /**
     * Stores the id so a navigation call made while detached opens the same item later.
     */
    inner class OpenNewsDetailFragmentCommand(val id: Int): ViewCommand<NewsListView>("openNewsDetailFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.openNewsDetailFragment(id);
        }
    }

    /**
     * Delivers the stored list reference to whichever view apply is called with.
     */
    inner class SetNewsListCommand(val list: List<News>): ViewCommand<NewsListView>("setNewsList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.setNewsList(list);
        }
    }


    /**
     * Replays setNewsDecor with the stored spacing value.
     */
    inner class SetNewsDecorCommand(val spaceDim: Int): ViewCommand<NewsListView>("setNewsDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.setNewsDecor(spaceDim);
        }
    }


    /**
     * Carries no data; apply simply calls setNewsAdapter on the given view.
     */
    inner class SetNewsAdapterCommand: ViewCommand<NewsListView>("setNewsAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.setNewsAdapter();
        }
    }

    /**
     * Holds the Int passed to setTitle and issues it again to the view given to apply, which may
     * be one that attached later.
     */
    inner class SetTitleCommand(val textRes: Int): ViewCommand<NewsListView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: NewsListView) {
            mvpView.setTitle(textRes);
        }
    }

}

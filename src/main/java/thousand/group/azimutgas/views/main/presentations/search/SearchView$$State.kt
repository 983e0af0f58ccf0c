/*
 * Records each call a presenter makes on the search screen's view as a Moxy command, and forwards
 * it to whichever views are attached. Each method wraps its arguments in an inner command, passes
 * it to mViewCommands.beforeApply, and then does one of two things. If no view is attached, it
 * returns. Otherwise it calls the same method on each view in mViews and finishes with afterApply.
 * Every command uses OneExecutionStateStrategy, so a call made while detached waits in the queue
 * and is replayed once on the next attach, and a call delivered at once is dropped from the queue
 * afterwards. Each inner command class holds the arguments and repeats the call in apply.
 */
package thousand.group.azimutgas.views.main.presentations.search

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.SectionName

// Moxy finds the view state by the name "SearchView$$State"
class `SearchView$$State` : MvpViewState<SearchView>(), SearchView {
    /**
     * Every method below follows the same order: beforeApply, the attach check, forwarding, then
     * afterApply. Queuing and removal stay paired only if that order is kept.
     */
    override fun setSectionAdapter() {
        val command = SetSectionAdapterCommand()
        // With OneExecutionStateStrategy this appends the command to the queue without removing
        // earlier ones. Two calls made while no view is attached are therefore both replayed, in
        // the order they were made.
        mViewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays queued and Moxy applies it when a
        // view attaches. This is how adapter setup requested while the screen is detached still
        // happens later.
        if (hasNotView()) {
            return
        }

        // mViews can hold more than one attached view, and each one receives the call with the
        // same arguments.
        for (view in mViews) {
            view.setSectionAdapter()
        }

        // Removes the command from the queue so that a later reattach does not repeat a call every
        // attached view has already handled.
        mViewCommands.afterApply(command)
    }

    /**
     * Moxy runs apply for a queued command when a view attaches. The tag string is simply the
     * interface method's name.
     */
    inner class SetSectionAdapterCommand :
        ViewCommand<SearchView>("setSectionAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSectionAdapter()
        }
    }

    override fun setSectionDecor(spaceDim: Int) {
        // spaceDim is stored in the command at call time, so a replay uses this value even if
        // later calls passed others.
        val command = SetSectionDecorCommand(spaceDim)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSectionDecor(spaceDim)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Arguments are vals fixed when the command is built. A queued command is never updated by
     * newer calls; they queue alongside it.
     */
    inner class SetSectionDecorCommand(val spaceDim: Int) :
        ViewCommand<SearchView>("setSectionDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSectionDecor(spaceDim)
        }
    }

    override fun setSectionNamesList(list: List<SectionName>) {
        val command = SetSectionNamesListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSectionNamesList(list)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps a reference to the list it was given rather than a copy. Any change made
     * to that list before replay is seen by the view when the command is applied.
     */
    inner class SetSectionNamesListCommand(val list: List<SectionName>) :
        ViewCommand<SearchView>("setSectionNamesList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSectionNamesList(list)
        }
    }

    override fun setSelection(position: Int) {
        // If positions 3 and then 7 are set while detached, both commands replay in order on
        // attach. The view selects 3 first and ends at 7.
        val command = SetSelectionCommand(position)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSelection(position)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetSelectionCommand(val position: Int) :
        ViewCommand<SearchView>("setSelection", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSelection(position)
        }
    }

    override fun scrollToPosition(position: Int) {
        // Scroll requests queue the same way as selections. Several scrolls made while detached
        // all run on attach, and the last one decides the final position.
        val command = ScrollToPositionCommand(position)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.scrollToPosition(position)
        }

        mViewCommands.afterApply(command)
    }

    inner class ScrollToPositionCommand(val position: Int) :
        ViewCommand<SearchView>("scrollToPosition", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.scrollToPosition(position)
        }
    }

    override fun showSwipe(show: Boolean) {
        // A show with true followed by a hide with false, both made while detached, are both
        // queued. They replay as show and then hide, leaving the indicator hidden.
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showSwipe(show)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(val show: Boolean) :
        ViewCommand<SearchView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showSwipe(show)
        }
    }

    override fun showBottomProgress(show: Boolean) {
        // Like showSwipe, this keeps every toggle made while detached rather than only the latest
        // state, so the replay order decides the final visibility.
        val command = ShowBottomProgressCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showBottomProgress(show)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowBottomProgressCommand(val show: Boolean) :
        ViewCommand<SearchView>("showBottomProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showBottomProgress(show)
        }
    }

    override fun showEmptyText(show: Boolean) {
        // The flag is passed through unchanged. Deciding when the list counts as empty is left to
        // the caller.
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.showEmptyText(show)
        }

        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(val show: Boolean) :
        ViewCommand<SearchView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showEmptyText(show)
        }
    }

    override fun focusSearchEdit() {
        // Focus requests share the data commands' strategy, so a request made while detached is
        // applied on the next attach, right after the commands queued before it.
        val command = FocusSearchEditCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.focusSearchEdit()
        }

        mViewCommands.afterApply(command)
    }

    inner class FocusSearchEditCommand :
        ViewCommand<SearchView>("focusSearchEdit", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.focusSearchEdit()
        }
    }

    override fun setSearchAdapter() {
        // The result-list adapter commands are independent of the section ones. The queue
        // preserves their relative order with the list and decor commands that follow.
        val command = SetSearchAdapterCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSearchAdapter()
        }

        mViewCommands.afterApply(command)
    }

    inner class SetSearchAdapterCommand :
        ViewCommand<SearchView>("setSearchAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSearchAdapter()
        }
    }

    override fun setSearchDecor(spaceDim: Int, spanCount: Int) {
        // Both values are captured together. For example, a call with 8 and 2 made while detached
        // replays exactly as setSearchDecor(8, 2).
        val command = SetSearchDecorCommand(spaceDim, spanCount)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSearchDecor(spaceDim, spanCount)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetSearchDecorCommand(val spaceDim: Int, val spanCount: Int) :
        ViewCommand<SearchView>("setSearchDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSearchDecor(spaceDim, spanCount)
        }
    }

    override fun setSearchList(list: MutableList<Good>) {
        // The same MutableList object reaches every view and any replay. Items added or removed
        // through it afterwards are visible wherever it is held.
        val command = SetSearchListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.setSearchList(list)
        }

        mViewCommands.afterApply(command)
    }

    inner class SetSearchListCommand(val list: MutableList<Good>) :
        ViewCommand<SearchView>("setSearchList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.setSearchList(list)
        }
    }

    override fun openGoodDetailFragment(id: Int) {
        // A navigation request made while detached is not lost. It is replayed on attach and opens
        // the details for the recorded id at that point.
        val command = OpenGoodDetailFragmentCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.openGoodDetailFragment(id)
        }

        mViewCommands.afterApply(command)
    }

    inner class OpenGoodDetailFragmentCommand(val id: Int) :
        ViewCommand<SearchView>("openGoodDetailFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.openGoodDetailFragment(id)
        }
    }

    override fun closeKeyboard() {
        // This overload and the other methods below without an entry in SearchView come from
        // BaseMvpView. Numbered command classes keep the overloads apart while reusing the method
        // name as the tag.
        val command = CloseKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.closeKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand :
        ViewCommand<SearchView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.closeKeyboard()
        }
    }

    override fun showMessage(message: Int, views: View) {
        // The command holds the View reference until it is applied. While queued, it keeps that
        // view object reachable and passes it as given.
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

    inner class ShowMessageCommand(val message: Int, val views: View) :
        ViewCommand<SearchView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessage(message, views)
        }
    }

    override fun showMessage(message: String, views: View) {
        // This String overload has its own command class, ShowMessage1Command, but shares the
        // showMessage tag with the Int overload above.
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

    inner class ShowMessage1Command(val message: String, val views: View) :
        ViewCommand<SearchView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessage(message, views)
        }
    }

    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        views: View,
        action: () -> Unit
    ) {
        // The action lambda is stored in the command and handed unchanged to each view. Whatever
        // it captures stays reachable while the command is queued.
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

    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ) :
        ViewCommand<SearchView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    override fun showMessageToast(message: String) {
        // This toast overload takes a String. The Int overload below has its own command class and
        // the same tag.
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

    inner class ShowMessageToastCommand(val message: String) :
        ViewCommand<SearchView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageToast(message)
        }
    }

    override fun showMessageToast(message: Int) {
        // A detached call is queued like the others, so a toast requested while the screen is away
        // still appears once on attach.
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

    inner class ShowMessageToast1Command(val message: Int) :
        ViewCommand<SearchView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageToast(message)
        }
    }

    override fun showProgressBar(show: Boolean) {
        // Each show or hide call is kept as its own command. A sequence of true and false made
        // while detached replays in full, and the last value wins.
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

    inner class ShowProgressBarCommand(val show: Boolean) :
        ViewCommand<SearchView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showProgressBar(show)
        }
    }

    override fun showMessageSuccess(message: String) {
        // This overload takes a String. The Int overload that follows uses
        // ShowMessageSuccess1Command with the same tag.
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

    inner class ShowMessageSuccessCommand(val message: String) :
        ViewCommand<SearchView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageSuccess(message)
        }
    }

    override fun showMessageSuccess(message: Int) {
        // This Int overload is forwarded as given. How the number becomes text is left to the
        // view.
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

    inner class ShowMessageSuccess1Command(val message: Int) :
        ViewCommand<SearchView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageSuccess(message)
        }
    }

    override fun showMessageError(message: String) {
        // An error raised while detached is shown once on the next attach and then removed from
        // the queue.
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

    inner class ShowMessageErrorCommand(val message: String) :
        ViewCommand<SearchView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageError(message)
        }
    }

    override fun showMessageError(message: Int) {
        // This Int overload pairs with the String one above through ShowMessageError1Command.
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

    inner class ShowMessageError1Command(val message: Int) :
        ViewCommand<SearchView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.showMessageError(message)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The FragmentActivity is held by the command while queued. A replay passes that same
        // activity object, not whatever hosts the view at replay time.
        val command = CloseKeyboard1Command(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboard1Command(val activity: FragmentActivity) :
        ViewCommand<SearchView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.closeKeyboard(activity)
        }
    }

    override fun openKeyboard() {
        // Opening and closing the keyboard are separate queued commands. Calls made while detached
        // replay in their original order, so the last one decides the keyboard's final state.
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

    inner class OpenKeyboardCommand :
        ViewCommand<SearchView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SearchView) {
            view.openKeyboard()
        }
    }

}

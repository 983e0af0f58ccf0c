/*
 * Implements every method of ProfileCardAddView by wrapping the call in a command object, passing
 * it through the view-command queue, and relaying it to each attached view. Each method follows
 * the same order: beforeApply, an early return when no view is attached, a loop over mViews, then
 * afterApply. Under OneExecutionStateStrategy, beforeApply queues the command and afterApply drops
 * it. So a command issued while no view is attached stays queued and reaches the next view that
 * attaches, and one delivered live is not replayed later. Int and String overloads get separate
 * command classes because each class stores its own argument types.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

// Records each call as a one-shot command and forwards it to every attached view.
class `ProfileCardAddView$$State` : MvpViewState<ProfileCardAddView>(), ProfileCardAddView {

    /**
     * Example: if the presenter calls setTitle while the screen is detached, the loop is skipped
     * and the SetTitleCommand stays queued, so the next view to attach receives that title once.
     * If a view is attached, the title is shown at once and the command leaves the queue.
     */
    override fun setTitle(text: Int) {
        val command = SetTitleCommand(text)
        // Must run before the view check; otherwise a call made with no view attached would be
        // lost instead of waiting in the queue.
        this.mViewCommands.beforeApply(command)

        // Returning here skips afterApply, which is what keeps the command queued for a view that
        // attaches later.
        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        // mViews may hold several views; each one receives the same argument, in the set's
        // iteration order.
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.setTitle(text)
        }
        // Runs only after every attached view has handled the call, removing the one-shot command
        // so it is not replayed on the next attach.
        this.mViewCommands.afterApply(command);
    }

    /**
     * The tag string and strategy class go to the ViewCommand base; apply replays the stored
     * argument onto a view when a queued command is delivered later.
     */
    inner class SetTitleCommand(val text: Int): ViewCommand<ProfileCardAddView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) = view.setTitle(text)
    }

    override fun focusYear() {
        val command = FocusYearCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.focusYear()
        }
        this.mViewCommands.afterApply(command);
    }

    /**
     * Carries no data, so a fresh instance is made per call, and each queued focus request is
     * delivered separately.
     */
    inner class FocusYearCommand: ViewCommand<ProfileCardAddView>("focusYear", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) = view.focusYear()
    }

    override fun focusCVV() {
        val command = FocusCVVCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.focusCVV()
        }
        this.mViewCommands.afterApply(command);
    }

    inner class FocusCVVCommand: ViewCommand<ProfileCardAddView>("focusCVV", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) = view.focusCVV()
    }

    override fun focusFullName() {
        val command = FocusFullNameCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.focusFullName()
        }
        this.mViewCommands.afterApply(command);
    }

    inner class FocusFullNameCommand: ViewCommand<ProfileCardAddView>("focusFullName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) = view.focusFullName()
    }

    /**
     * Like the other methods, a goBack issued while detached is held and runs as soon as a view
     * attaches, so navigation can happen right after reattachment.
     */
    override fun goBack() {
        val command = GoBackCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.goBack()
        }
        this.mViewCommands.afterApply(command);
    }

    inner class GoBackCommand: ViewCommand<ProfileCardAddView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) = view.goBack()
    }

    /**
     * The HTML string is kept inside the command until it is applied, so a 3DS page requested with
     * no view attached is shown once on the next attach.
     */
    override fun show3DS(htmlString: String) {
        val command = Show3DSCommand(htmlString)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.show3DS(htmlString)
        }
        this.mViewCommands.afterApply(command);
    }

    inner class Show3DSCommand(val htmlString: String): ViewCommand<ProfileCardAddView>("show3DS", OneExecutionStateStrategy::class.java) {
        /**
         * Passes the stored value by name to the interface's show3DS parameter; the effect is the
         * same as the positional calls used elsewhere.
         */
        override fun apply(view: ProfileCardAddView) = view.show3DS(htmlString = htmlString)
    }

    /**
     * Both showMessage overloads use the tag showMessage; they are told apart by command class,
     * which fixes whether the Int or the String overload is replayed.
     */
    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<ProfileCardAddView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showMessage(message, views)
    }

    /**
     * The View argument travels inside the command and is passed unchanged, so every attached view
     * receives the same View instance.
     */
    override fun showMessage(message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessage(message, views)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The 1 suffix separates this String variant from the Int command above; only the class name
     * differs, not the tag.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<ProfileCardAddView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showMessage(message, views)
    }

    override fun showMessage(message: String, views: View) {
        val command = ShowMessage1Command(message, views)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessage(message, views)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Stores the action lambda with the other arguments, so a queued command replays the same
     * callback object that was passed in.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<ProfileCardAddView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showMessageWithAction(message, actionText, views, action)
    }

    /**
     * Each attached view gets the same action instance; if several views are attached, they share
     * one callback.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageWithAction(message, actionText, views, action)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Holds a String message; the Int overload below has its own command class but the same tag.
     */
    inner class ShowMessageToastCommand(val message: String) : ViewCommand<ProfileCardAddView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showMessageToast(message)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<ProfileCardAddView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showMessageToast(message)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageToast(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * The Boolean is captured per call, so a queued true and a later false are separate commands,
     * replayed in queue order.
     */
    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<ProfileCardAddView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileCardAddView) =view.showProgressBar(show)
    }

    /**
     * Progress state also uses the one-shot strategy here, so once delivered to a view it is not
     * restored when a view reattaches.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showProgressBar(show)
        }
        this.mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<ProfileCardAddView>("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(view: ProfileCardAddView) =view.showMessageSuccess(message)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<ProfileCardAddView>("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(view: ProfileCardAddView) =view.showMessageSuccess(message)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageSuccess(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Error, success and toast messages each have a String and an Int overload, and each overload
     * gets its own command class carrying that type.
     */
    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<ProfileCardAddView>("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(view: ProfileCardAddView) =view.showMessageError(message)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<ProfileCardAddView>("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(view: ProfileCardAddView) =view.showMessageError(message)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.showMessageError(message)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Holds the FragmentActivity passed by the caller until the command is applied, then hands
     * that same activity to the view.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<ProfileCardAddView>("closeKeyboard", OneExecutionStateStrategy::class.java){
        override fun apply(view: ProfileCardAddView) =view.closeKeyboard(activity)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.closeKeyboard(activity)
        }
        this.mViewCommands.afterApply(command)
    }

    /**
     * Like FocusYearCommand, it carries no arguments; apply only forwards the call.
     */
    inner class OpenKeyboardCommand: ViewCommand<ProfileCardAddView>("openKeyboard", OneExecutionStateStrategy::class.java){

        override fun apply(view: ProfileCardAddView) = view.openKeyboard()
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        this.mViewCommands.beforeApply(command)

        if (this.hasNotView()) {
            return
        }

        var view: ProfileCardAddView
        val iterator = this.mViews.iterator()
        while (iterator.hasNext()) {
            view = iterator.next()
            view.openKeyboard()
        }
        // Ends the same pattern as every method above. Any method added to the interface needs a
        // matching command class and this beforeApply, check, loop, afterApply order.
        this.mViewCommands.afterApply(command)
    }
}

/*
 * Relays each courier-profile view call from a presenter to the attached views, and keeps it in
 * Moxy's command queue so a view that is not attached yet still receives it. Every override builds
 * a command object and hands it to mViewCommands.beforeApply. It then either returns early when no
 * view is attached, or calls the same method on each view in mViews and finishes with afterApply.
 * Each nested command stores the call's arguments and replays them through apply when a view
 * attaches later. Every command uses OneExecutionStateStrategy, under which a command stays queued
 * until it is delivered once and is dropped after that.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import android.view.View

/**
 * Acts as both the state container and the view itself, so a presenter can call view methods here
 * whether or not a real view is attached. The overrides that CourierProfileView does not declare
 * come from BaseMvpView.
 */
class `CourierProfileView$$State`: MvpViewState<CourierProfileView>(), CourierProfileView {
    /**
     * Worked case: with no view attached, beforeApply queues the command and the early return
     * skips afterApply, so the command stays queued and is replayed once after a view attaches.
     * With two views attached, both get showEmptyLayout(show) and afterApply then removes the
     * command.
     */
    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        // beforeApply has to run before the view check so the command is recorded even when it
        // cannot be delivered now; moving it after the return would lose every call made while the
        // screen is detached.
        mViewCommands.beforeApply(command)
        // hasNotView is true when mViews is null or empty, which is what makes the non-null
        // assertion in the loop below hold.
        if(hasNotView()) return
        // Every attached view gets the same arguments; none is skipped.
        for(courierView in mViews!!) {
            courierView.showEmptyLayout(show)
        }
        // afterApply only runs after delivery, and for this strategy it takes the command out of
        // the queue, so a later reattach does not receive it again.
        mViewCommands.afterApply(command)
    }

    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showEmptyText(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showSwipe(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Nothing is kept beyond the queued command: once delivered, a view that attaches afterwards
     * does not get the title again, so the presenter must repeat the call.
     */
    override fun setTitle(textRes: Int) {
        val command = SetTitleCommand(textRes)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setTitle(textRes)
        }
        mViewCommands.afterApply(command)
    }

    override fun setAvatar(text: String) {
        val command = SetAvatarCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setAvatar(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setName(text: String) {
        val command = SetNameCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setName(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setPhone(text: String) {
        val command = SetPhoneCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setPhone(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The Float is passed through with no clamping or rounding here, so any range check has to
     * happen before or after this layer.
     */
    override fun setRating(rating: Float) {
        val command = SetRatingCommand(rating)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setRating(rating)
        }
        mViewCommands.afterApply(command)
    }

    override fun setRatingText(text: String) {
        val command = SetRatingTextCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setRatingText(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setCommentCountTop(text: String) {
        val command = SetCommentCountTopCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setCommentCountTop(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setCommentCountBottom(text: String) {
        val command = SetCommentCountBottomCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setCommentCountBottom(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun setCityText(text: String) {
        val command = SetCityTextCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.setCityText(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The Uri lives in the queued command, so a call made while no view is attached only reaches a
     * view when one next attaches.
     */
    override fun callIntent(uri: Uri) {
        val command = CallIntentCommand(uri)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.callIntent(uri)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * With several views attached, each receives the same id and runs its own openCommentFragment.
     */
    override fun openCommentFragment(id: Int) {
        val command = OpenCommentFragmentCommand(id)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.openCommentFragment(id)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The Int and String overloads of showMessage need separate command classes,
     * ShowMessageCommand and ShowMessage1Command, because one class cannot hold both message
     * types; both carry the tag "showMessage".
     */
    override fun showMessage(message: Int, view: View) {
        val command = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessage(message, view)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(text: String, view: View) {
        val command = ShowMessage1Command(text, view)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessage(text, view)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and handed unchanged to every attached view, so
     * with two views the same lambda may be invoked from either.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        view: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(message, actionText, view, action)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageWithAction(message, actionText, view, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(text: String) {
        val command = ShowMessageToastCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageToast(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Worked case: show(true) is delivered and removed; show(false) is then called while detached
     * and stays queued, so the reattached view receives only false.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(text: String) {
        val command = ShowMessageSuccessCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageSuccess(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(text: String) {
        val command = ShowMessageErrorCommand(text)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageError(text)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The FragmentActivity stays referenced by the queued command until a view receives it.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so its command carries only the tag and the strategy.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if(hasNotView()) return
        for(courierView in mViews!!) {
            courierView.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class is inner, so each instance also holds a reference to this state object.
     * The first constructor argument is the tag string, and the second is the strategy class that
     * the queue consults in beforeApply and afterApply.
     */
    inner class ShowEmptyLayoutCommand(val show: Boolean): ViewCommand<CourierProfileView>
    ("showEmptyLayout", OneExecutionStateStrategy::class.java){
        /**
         * The queue calls apply when replaying to a newly attached view; it must call the same
         * view method with the stored arguments as the matching override above, or replayed and
         * direct calls would differ.
         */
        override fun apply(courierView: CourierProfileView) {
            courierView.showEmptyLayout(show)
        }
    }

    inner class ShowEmptyTextCommand(val show: Boolean): ViewCommand<CourierProfileView>
    ("showEmptyText", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showEmptyText(show)
        }
    }

    inner class ShowSwipeCommand(val show: Boolean): ViewCommand<CourierProfileView>
    ("showSwipe", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showSwipe(show)
        }
    }

    inner class SetTitleCommand(val textRes: Int): ViewCommand<CourierProfileView>
    ("setTitle", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setTitle(textRes)
        }
    }

    inner class SetAvatarCommand(val text: String): ViewCommand<CourierProfileView>
    ("setAvatar", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setAvatar(text)
        }
    }

    inner class SetNameCommand(val text: String): ViewCommand<CourierProfileView>
    ("setName", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setName(text)
        }
    }

    inner class SetPhoneCommand(val text: String): ViewCommand<CourierProfileView>
    ("setPhone", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setPhone(text)
        }
    }

    /**
     * Stores the rating exactly as given; replay passes the same Float.
     */
    inner class SetRatingCommand(val rating: Float): ViewCommand<CourierProfileView>
    ("setRating", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setRating(rating)
        }
    }

    inner class SetRatingTextCommand(val text: String): ViewCommand<CourierProfileView>
    ("setRatingText", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setRatingText(text)
        }
    }

    inner class SetCommentCountTopCommand(val text: String): ViewCommand<CourierProfileView>
    ("setCommentCountTop", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setCommentCountTop(text)
        }
    }

    inner class SetCommentCountBottomCommand(val text: String): ViewCommand<CourierProfileView>
    ("setCommentCountBottom", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setCommentCountBottom(text)
        }
    }

    inner class SetCityTextCommand(val text: String): ViewCommand<CourierProfileView>
    ("setCityText", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.setCityText(text)
        }
    }

    inner class CallIntentCommand(val uri: Uri): ViewCommand<CourierProfileView>
    ("callIntent", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.callIntent(uri)
        }
    }

    inner class OpenCommentFragmentCommand(val id: Int): ViewCommand<CourierProfileView>
    ("openCommentFragment", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.openCommentFragment(id)
        }
    }

    /**
     * The field is named views but holds the single View passed to showMessage.
     */
    inner class ShowMessageCommand(val message: Int, val views: View): ViewCommand<CourierProfileView>
    ("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessage(message, views)
        }
    }

    /**
     * The 1 suffix only separates the String overload's class; it shares the "showMessage" tag
     * with ShowMessageCommand.
     */
    inner class ShowMessage1Command(val message: String, val views: View): ViewCommand<CourierProfileView>
    ("showMessage", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessage(message, views)
        }
    }

    /**
     * Holds all four arguments, including the callback, and apply passes them back in the same
     * order.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ): ViewCommand<CourierProfileView>
        ("showMessageWithAction", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(val message: String): ViewCommand<CourierProfileView>
    ("showMessageToast", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageToast(message)
        }
    }

    /**
     * This is the Int counterpart of ShowMessageToastCommand, with the same tag;
     * ShowMessageSuccess1Command and ShowMessageError1Command follow the same pattern for their
     * Int overloads.
     */
    inner class ShowMessageToast1Command(val message: Int): ViewCommand<CourierProfileView>
    ("showMessageToast", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageToast(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean): ViewCommand<CourierProfileView>
    ("showProgressBar", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String): ViewCommand<CourierProfileView>
    ("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int): ViewCommand<CourierProfileView>
    ("showMessageSuccess", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String): ViewCommand<CourierProfileView>
    ("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(val message: Int): ViewCommand<CourierProfileView>
    ("showMessageError", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.showMessageError(message)
        }
    }

    /**
     * Keeps the activity from closeKeyboard until the command is delivered to a view.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity): ViewCommand<CourierProfileView>
    ("closeKeyboard", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.closeKeyboard(activity)
        }
    }

    /**
     * Has no constructor arguments; apply just calls openKeyboard on the view.
     */
    inner class OpenKeyboardCommand: ViewCommand<CourierProfileView>
    ("openKeyboard", OneExecutionStateStrategy::class.java){
        override fun apply(courierView: CourierProfileView) {
            courierView.openKeyboard()
        }
    }
}

/*
 * Records each HistoryDetailView call as a command object, so a presenter's calls are not lost
 * while the screen's view is detached. Each override builds a command, passes it to
 * mViewCommands.beforeApply, forwards the call to every view in mViews, then calls afterApply.
 * When no view is attached, the override returns early and the command stays queued until a view
 * attaches. Each inner command class stores the call's arguments and replays the same method in
 * apply. Every command uses OneExecutionStateStrategy, so it is kept only until it has reached a
 * view once.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import android.text.SpannableString
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail

// Moxy resolves the view state class by the name "<View>$$State"
class `HistoryDetailView$$State`: MvpViewState<HistoryDetailView>(),
    HistoryDetailView {

    /**
     * Every override below follows this pattern. With no view attached, the early return skips
     * afterApply, so the command waits in mViewCommands and is applied when a view attaches. With
     * a view attached, the command is applied at once and afterApply removes it from the queue.
     */
    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        // beforeApply has to run before the hasNotView check. If the order were reversed, a call
        // made while no view is attached would never be queued and would be lost instead of
        // replayed.
        mViewCommands.beforeApply(command)

        // hasNotView is true while mViews holds no view, and that is the case in which the command
        // stays queued.
        if (hasNotView()) return
        // More than one view can be attached to the same view state, and each receives the same
        // call with the same arguments.
        for (view in mViews) view.showEmptyLayout(show)

        // afterApply lets the strategy remove the command once it has been delivered, so the next
        // attach of a view does not replay it again.
        mViewCommands.afterApply(command)
    }

    /**
     * Stores one call. The string is the command's tag and the class literal names the strategy
     * that mViewCommands uses to decide how long the command is kept.
     */
    inner class ShowEmptyLayoutCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showEmptyLayout", OneExecutionStateStrategy::class.java) {
        /**
         * apply runs when a view attaches after the command was queued, and has the same effect as
         * the loop in showEmptyLayout has for views that are already attached.
         */
        override fun apply(view: HistoryDetailView) { view.showEmptyLayout(show) }
    }

    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showEmptyText(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        /**
         * apply runs only for a queued command, so a view attached later still receives the
         * showEmptyText value sent while no view was attached.
         */
        override fun apply(view: HistoryDetailView) { view.showEmptyText(show)  }
    }

    /**
     * Commands are appended in call order. For example, showSwipe(true) followed by
     * showSwipe(false) while no view is attached queues both; on attach they replay in that order,
     * so the view ends in the last state sent.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showSwipe(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showSwipe(show)  }
    }

    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setTitle(text)

        mViewCommands.afterApply(command)
    }

    /**
     * text is held by reference; a String cannot change, so a replay always carries exactly the
     * title passed in.
     */
    inner class SetTitleCommand(val text: String):
        ViewCommand<HistoryDetailView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setTitle(text)  }
    }

    override fun setStatusText(text: String) {
        val command = SetStatusTextCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setStatusText(text)

        mViewCommands.afterApply(command)
    }

    inner class SetStatusTextCommand(val text: String):
        ViewCommand<HistoryDetailView>("setStatusText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setStatusText(text)  }
    }

    /**
     * color is forwarded unchanged; how the Int is interpreted is left entirely to the view's
     * implementation.
     */
    override fun setStatusColor(color: Int) {
        val command = SetStatusColorCommand(color)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setStatusColor(color)

        mViewCommands.afterApply(command)
    }

    inner class SetStatusColorCommand(val color: Int):
        ViewCommand<HistoryDetailView>("setStatusColor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setStatusColor(color)  }
    }

    override fun setAddressText(text: String) {
        val command = SetAddressTextCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setAddressText(text)

        mViewCommands.afterApply(command)
    }

    inner class SetAddressTextCommand(val text: String):
        ViewCommand<HistoryDetailView>("setAddressText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setAddressText(text)  }
    }

    override fun setPaymentStatus(text: String) {
        val command = SetPaymentStatusCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setPaymentStatus(text)

        mViewCommands.afterApply(command)
    }

    inner class SetPaymentStatusCommand(val text: String):
        ViewCommand<HistoryDetailView>("setPaymentStatus", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setPaymentStatus(text)  }
    }

    /**
     * This is one of two setPaymentSum overloads; this one carries a plain String and is queued as
     * SetPaymentSumCommand.
     */
    override fun setPaymentSum(text: String) {
        val command = SetPaymentSumCommand(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setPaymentSum(text)

        mViewCommands.afterApply(command)
    }

    inner class SetPaymentSumCommand(val text: String):
        ViewCommand<HistoryDetailView>("setPaymentSum", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setPaymentSum(text)  }
    }

    /**
     * The SpannableString overload needs its own class, SetPaymentSum1Command, because two inner
     * classes in one scope cannot share a name. It reuses the tag "setPaymentSum".
     */
    override fun setPaymentSum(text: SpannableString) {
        val command = SetPaymentSum1Command(text)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setPaymentSum(text)

        mViewCommands.afterApply(command)
    }

    /**
     * It shares the tag of SetPaymentSumCommand, but under OneExecutionStateStrategy each command
     * instance is queued and removed on its own. Calls to the two overloads therefore replay
     * separately, in the order they were made.
     */
    inner class SetPaymentSum1Command(val text: SpannableString):
        ViewCommand<HistoryDetailView>("setPaymentSum", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setPaymentSum(text)  }
    }

    /**
     * setAdapter takes no arguments but is still queued. Queued commands replay in call order, so
     * a setAdapter sent before setList while no view is attached still reaches the view before
     * setList does.
     */
    override fun setAdapter() {
        val command = SetAdapterCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setAdapter()

        mViewCommands.afterApply(command)
    }

    inner class SetAdapterCommand():
        ViewCommand<HistoryDetailView>("setAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setAdapter()  }
    }

    /**
     * The command keeps the same list object it was given, without a copy. If the caller changes
     * that list before a queued command is replayed, the view receives the changed contents.
     */
    override fun setList(list: MutableList<BasketGood>) {
        val command = SetListCommand(list)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setList(list)

        mViewCommands.afterApply(command)
    }

    inner class SetListCommand(val list: MutableList<BasketGood>):
        ViewCommand<HistoryDetailView>("setList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setList(list)  }
    }

    /**
     * spaceDimen is passed through as given; no conversion between resource ids and pixels happens
     * here.
     */
    override fun setDecor(spaceDimen: Int) {
        val command = SetDecorCommand(spaceDimen)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setDecor(spaceDimen)

        mViewCommands.afterApply(command)
    }

    inner class SetDecorCommand(val spaceDimen: Int):
        ViewCommand<HistoryDetailView>("setDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setDecor(spaceDimen)  }
    }

    /**
     * Navigation calls are queued like the others. An openMapFragment issued while no view is
     * attached runs when a view next attaches, and afterApply then keeps it from running a second
     * time.
     */
    override fun openMapFragment(order: OrderDetail) {
        val command = OpenMapFragmentCommand(order)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.openMapFragment(order)

        mViewCommands.afterApply(command)
    }

    /**
     * order is kept by reference, so the replay carries the OrderDetail object as it is at that
     * moment, not a snapshot taken at call time.
     */
    inner class OpenMapFragmentCommand(val order: OrderDetail):
        ViewCommand<HistoryDetailView>("openMapFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.openMapFragment(order)  }
    }

    override fun openCourierProfile(id: Int) {
        val command = OpenCourierProfileCommand(id)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.openCourierProfile(id)

        mViewCommands.afterApply(command)
    }

    inner class OpenCourierProfileCommand(val id: Int):
        ViewCommand<HistoryDetailView>("openCourierProfile", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.openCourierProfile(id)  }
    }

    /**
     * The method name is spelled as in HistoryDetailView; the override and the tag string have to
     * match it exactly.
     */
    override fun setCourierVisiblity(show: Boolean) {
        val command = SetCourierVisiblityCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.setCourierVisiblity(show)

        mViewCommands.afterApply(command)
    }

    inner class SetCourierVisiblityCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("setCourierVisiblity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.setCourierVisiblity(show)  }
    }

    override fun showRepeatBtn(show: Boolean) {
        val command = ShowRepeatBtnCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showRepeatBtn(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowRepeatBtnCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showRepeatBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showRepeatBtn(show)  }
    }

    override fun showCancelBtn(show: Boolean) {
        val command = ShowCancelBtnCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showCancelBtn(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowCancelBtnCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showCancelBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showCancelBtn(show)  }
    }

    override fun showBottomMenuCard(show: Boolean) {
        val command = ShowBottomMenuCardCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showBottomMenuCard(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowBottomMenuCardCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showBottomMenuCard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showBottomMenuCard(show)  }
    }

    /**
     * A goBack issued while no view is attached is deferred, not dropped. It leaves the queue
     * after the first view applies it, so a later reattach does not navigate back again.
     */
    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.goBack()

        mViewCommands.afterApply(command)
    }

    inner class GoBackCommand():
        ViewCommand<HistoryDetailView>("goBack", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.goBack() }
    }

    /**
     * title and message are two Int values stored in this order and forwarded in the same order;
     * swapping them at the call site would not be caught here.
     */
    override fun showRepeatBtnDialog(title: Int, message: Int) {
        val command = ShowRepeatBtnDialogCommand(title, message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showRepeatBtnDialog(title, message)

        mViewCommands.afterApply(command)
    }

    inner class ShowRepeatBtnDialogCommand(val title: Int, val message: Int):
        ViewCommand<HistoryDetailView>("showRepeatBtnDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showRepeatBtnDialog(title, message)  }
    }

    override fun showCancelBtnDialog(title: Int, message: Int) {
        val command = ShowCancelBtnDialogCommand(title, message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showCancelBtnDialog(title, message)

        mViewCommands.afterApply(command)
    }

    inner class ShowCancelBtnDialogCommand(val title: Int, val message: Int):
        ViewCommand<HistoryDetailView>("showCancelBtnDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showCancelBtnDialog(title, message)  }
    }

    /**
     * totalSum is stored as an Int and forwarded unchanged; any formatting of the sum happens in
     * the view.
     */
    override fun openFormPaymentFragment(totalSum: Int) {
        val command = OpenFormPaymentFragmentCommand(totalSum)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.openFormPaymentFragment(totalSum)

        mViewCommands.afterApply(command)
    }

    inner class OpenFormPaymentFragmentCommand(val totalSum: Int):
        ViewCommand<HistoryDetailView>("openFormPaymentFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.openFormPaymentFragment(totalSum)  }
    }

    override fun showMapBtn(show: Boolean) {
        val command = ShowMapBtnCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMapBtn(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowMapBtnCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showMapBtn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMapBtn(show)  }
    }

    /**
     * The methods from here on are inherited from BaseMvpView. They also use
     * OneExecutionStateStrategy here, so they queue and replay like the screen's own calls.
     */
    override fun showMessage(message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessage(message, views)

        mViewCommands.afterApply(command)
    }

    /**
     * Note the two similar names: views is the View from the original call and is stored in the
     * command, while view is the HistoryDetailView the command is applied to. apply hands back the
     * stored views, not anything taken from the attaching view.
     */
    inner class ShowMessageCommand(val message: Int, val views: View):
        ViewCommand<HistoryDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessage(message, views)  }
    }

    /**
     * This is the String overload of showMessage; it is queued as ShowMessage1Command under the
     * same "showMessage" tag as the Int overload.
     */
    override fun showMessage(message: String, views: View) {
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessage(message, views)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessage1Command(val message: String, val views: View):
        ViewCommand<HistoryDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessage(message, views)  }
    }

    /**
     * The action lambda is stored in the command and handed to the view as the same instance; this
     * code never calls it itself.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, views: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageWithAction(message, actionText, views, action)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit):
        ViewCommand<HistoryDetailView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageWithAction(message, actionText, views, action)  }
    }

    /**
     * The String and Int overloads of showMessageToast each get their own command class. A text
     * message and a resource message sent while no view is attached both replay, in call order.
     */
    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(val message: String):
        ViewCommand<HistoryDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageToast(message)  }
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int):
        ViewCommand<HistoryDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageToast(message)  }
    }

    /**
     * Like showSwipe, showProgressBar(true) and showProgressBar(false) sent while no view is
     * attached are both replayed, in that order, leaving the view in the last state requested.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showProgressBar(show)

        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean):
        ViewCommand<HistoryDetailView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showProgressBar(show)  }
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String):
        ViewCommand<HistoryDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageSuccess(message)  }
    }

    /**
     * This Int overload pairs with the String one above. ShowMessageSuccess1Command keeps the
     * shared "showMessageSuccess" tag but is queued and removed as a separate instance.
     */
    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int):
        ViewCommand<HistoryDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageSuccess(message)  }
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageError(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val message: String):
        ViewCommand<HistoryDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageError(message)  }
    }

    /**
     * This Int overload of showMessageError is queued as ShowMessageError1Command and replays
     * independently of the String overload.
     */
    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.showMessageError(message)

        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int):
        ViewCommand<HistoryDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.showMessageError(message)  }
    }

    /**
     * The FragmentActivity passed in is stored and replayed as given. A queued command therefore
     * acts on that activity instance, not on whichever activity hosts the view when it attaches.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.closeKeyboard(activity)

        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity):
        ViewCommand<HistoryDetailView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.closeKeyboard(activity)  }
    }

    /**
     * Like goBack and setAdapter, openKeyboard carries no arguments, yet it still goes through the
     * queue and is delivered exactly once to the first view available.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in mViews) view.openKeyboard()

        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand():
        ViewCommand<HistoryDetailView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailView) { view.openKeyboard() }
    }
}

/*
 * Relays each FormOrderView call from a presenter to the attached views, and keeps calls that
 * cannot be delivered yet. Every override builds a command holding its arguments and passes it to
 * the shared mViewCommands queue through beforeApply. It returns early when no view is attached;
 * otherwise it calls the same method on each view in mViews and then calls afterApply. Under
 * OneExecutionStateStrategy, which every command here uses, beforeApply enqueues and afterApply
 * removes. A call made while detached therefore waits and runs once on attach.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import android.view.View
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard

/**
 * Implements the screen interface itself, so a presenter calls it as if it were the view. mViews
 * and mViewCommands come from MvpViewState and are shared by all methods below.
 */
class `FormOrderView$$State` : MvpViewState<FormOrderView>(), FormOrderView {

    /**
     * Every override in this class follows the same four steps: enqueue, return if detached,
     * deliver to each view, dequeue. Example: if this is called before the fragment attaches,
     * SetPaymentCardsAdapterCommand stays queued and the adapter is set when the view attaches.
     */
    override fun setPaymentCardsAdapter() {
        val command = SetPaymentCardsAdapterCommand()
        // Enqueueing comes before the view check so that a call made with no view attached is kept
        // rather than lost.
        mViewCommands.beforeApply(command)
        // True when no view is attached. Returning here skips afterApply, which leaves the command
        // in the queue for replay.
        if (hasNotView()) {
            return
        }
        // Every attached view gets the same call. With two views attached, both are updated before
        // the command is dequeued once.
        for (view in mViews) {
            view.setPaymentCardsAdapter()
        }
        // Removes the delivered command from the queue, so a view that attaches afterwards will
        // not receive this call again.
        mViewCommands.afterApply(command)
    }

    override fun setPaymentCardsList(list: List<PaymentCard>) {
        // The command stores the list reference, not a copy. If the caller changes a mutable list
        // before a queued command replays, the replay shows the changed contents.
        val command = SetPaymentCardsListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setPaymentCardsList(list)
        }
        mViewCommands.afterApply(command)
    }


    /**
     * spaceDim is passed through untouched. This class neither checks nor converts it, so a replay
     * uses the value from the original call.
     */
    override fun setPaymentCardsDecor(spaceDim: Int) {
        val command = SetPaymentCardsDecorCommand(spaceDim)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setPaymentCardsDecor(spaceDim)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * textRes is forwarded as a plain Int. Nothing here checks that it names a resource; that is
     * left to the view implementation.
     */
    override fun setToolbarTitle(textRes: Int) {
        val command = SetToolbarTitleCommand(textRes)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setToolbarTitle(textRes)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If setStreet is called twice while detached, two separate commands are queued. On attach
     * they are replayed in call order, the second after the first.
     */
    override fun setStreet(text: String) {
        val command = SetStreetCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setStreet(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Same path as setStreet. The text is forwarded unchanged, including an empty string.
     */
    override fun setPickUpAddress(text: String) {
        val command = SetPickUpAddressCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setPickUpAddress(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This class does not pair the courier and self layouts. For example, showCourierLayout(true)
     * followed by showSelfLayout(false) queues two independent commands, which replay in that
     * order.
     */
    override fun showCourierLayout(show: Boolean) {
        val command = ShowCourierLayoutCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCourierLayout(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showSelfLayout(show: Boolean) {
        val command = ShowSelfLayoutCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showSelfLayout(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Card layout visibility is its own command. Nothing here ties it to showCourierLayout or
     * showSelfLayout.
     */
    override fun showCardLayouts(show: Boolean) {
        val command = ShowCardLayoutsCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showCardLayouts(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The total arrives already formatted as text. No arithmetic or formatting happens in this
     * class.
     */
    override fun setTotalString(text: String) {
        val command = SetTotalStringCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setTotalString(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Both strings travel in one SetBonusTextCommand, so a replay never applies one without the
     * other.
     */
    override fun setBonusText(bonusText: String, bonusMinusText: String) {
        val command = SetBonusTextCommand(bonusText, bonusMinusText)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setBonusText(bonusText, bonusMinusText)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Visibility of the minus text is queued separately from setBonusText. It replays in its own
     * position relative to that call.
     */
    override fun showBonusMinusText(show: Boolean) {
        val command = ShowBonusMinusTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showBonusMinusText(show)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A queued showFormDoneLayout(true) fires once on attach. Because it is then dequeued, a later
     * reattached view starts without it unless called again.
     */
    override fun showFormDoneLayout(show: Boolean) {
        val command = ShowFormDoneLayoutCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showFormDoneLayout(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun setReceivedBonus(text: String) {
        val command = SetReceivedBonusCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setReceivedBonus(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A command without arguments still gets a fresh instance per call. Three calls while detached
     * therefore queue three commands, and all three are replayed.
     */
    override fun uncheckBonus() {
        val command = UncheckBonusCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.uncheckBonus()
        }
        mViewCommands.afterApply(command)
    }

    override fun showSwipe(show: Boolean) {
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

    /**
     * Clearing the delivery radio group is delivered like any other call. If it is issued while
     * detached, it runs on attach after any commands queued before it.
     */
    override fun clearDelRadioGroup() {
        val command = ClearDelRadioGroupCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearDelRadioGroup()
        }
        mViewCommands.afterApply(command)
    }

    override fun clearAddressEditTexts() {
        val command = ClearAddressEditTextsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearAddressEditTexts()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * This and clearAddressEditTexts are different commands. The queue does not merge or replace
     * one with the other.
     */
    override fun clearAddressEditTextsWithoutFocusing() {
        val command = ClearAddressEditTextsWithoutFocusingCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearAddressEditTextsWithoutFocusing()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Resetting the payment group is queued and delivered on its own. It does not also clear the
     * delivery group.
     */
    override fun clearPayRadioGroup() {
        val command = ClearPayRadioGroupCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.clearPayRadioGroup()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A navigation request made while detached is held and fires once the view attaches. After
     * delivery it is dequeued, so reattaching does not open the card screen a second time.
     */
    override fun openProfileCardAddFragment() {
        val command = OpenProfileCardAddFragmentCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.openProfileCardAddFragment()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * If setAddressAdapter, setAddressList and setAddressDecor are all called while detached, they
     * replay in the order the presenter called them.
     */
    override fun setAddressAdapter() {
        val command = SetAddressAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setAddressAdapter()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * SetAddressListCommand stores this reference, not a copy, like the payment-card list above.
     */
    override fun setAddressList(list: List<AddressModel>) {
        val command = SetAddressListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setAddressList(list)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * spaceDimen is forwarded as an Int without any conversion in this class.
     */
    override fun setAddressDecor(spaceDimen: Int) {
        val command = SetAddressDecorCommand(spaceDimen)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setAddressDecor(spaceDimen)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Unselecting is a separate queued command. It replays after any setAddressList queued before
     * it.
     */
    override fun unselectAllAddresses() {
        val command = UnselectAllAddressesCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.unselectAllAddresses()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Example: setTimeText with some text while detached queues one SetTimeTextCommand. The view
     * shows that text once it attaches, and the command is then removed.
     */
    override fun setTimeText(text: String) {
        val command = SetTimeTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.setTimeText(text)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The overrides from here to openKeyboard come from BaseMvpView, which FormOrderView extends.
     * They use the same delivery steps as the screen-specific methods above.
     */
    override fun showMessage(message: Int, anchorView: View) {
        // anchorView is stored in the command, so a queued message keeps that View referenced
        // until it is delivered.
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The String overload maps to ShowMessage1Command. The numeric suffix only keeps the two
     * overloads' command classes apart.
     */
    override fun showMessage(message: String, anchorView: View) {
        val command = ShowMessage1Command(message, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessage(message, anchorView)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored and passed to the view unchanged. It runs with whatever it
     * captured when the presenter created it.
     */
    override fun showMessageWithAction(message: Int, actionText: Int, anchorView: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message, actionText, anchorView, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.showMessageWithAction(message, actionText, anchorView, action)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A toast requested while detached appears once on attach and is not shown again after a later
     * reattach.
     */
    override fun showMessageToast(message: String) {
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

    /**
     * The Int overload maps to ShowMessageToast1Command. Both toast overloads share the tag
     * showMessageToast.
     */
    override fun showMessageToast(message: Int) {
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

    /**
     * Under this strategy, progress state is not remembered. After showProgressBar(true) is
     * delivered it leaves the queue, so a view attached later shows no bar unless the call is
     * repeated.
     */
    override fun showProgressBar(show: Boolean) {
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

    /**
     * The String and Int success overloads each get their own command class but follow the same
     * delivery steps.
     */
    override fun showMessageSuccess(message: String) {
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

    override fun showMessageSuccess(message: Int) {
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

    /**
     * An error message sent while detached is queued and shown once when a view attaches.
     */
    override fun showMessageError(message: String) {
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

    override fun showMessageError(message: Int) {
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

    /**
     * The activity is stored in the command and stays referenced while the command waits in the
     * queue.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * A queued openKeyboard runs on attach like any other command. It is not tied to any preceding
     * closeKeyboard.
     */
    override fun openKeyboard() {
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

    /**
     * Each inner command's apply repeats the original call with its stored arguments. The first
     * ViewCommand argument is the tag and the second is the strategy class.
     */
    inner class OpenKeyboardCommand : ViewCommand<FormOrderView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.openKeyboard()
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<FormOrderView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.closeKeyboard(activity)
    }

    /**
     * This shares the tag showMessageError with ShowMessageErrorCommand. OneExecutionStateStrategy
     * adds and removes commands by instance, so the shared tag does not merge them.
     */
    inner class ShowMessageError1Command(val message: Int) : ViewCommand<FormOrderView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageError(message)
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<FormOrderView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageError(message)
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<FormOrderView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageSuccess(message)
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<FormOrderView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageSuccess(message)
    }

    /**
     * Holds only the show flag. Replaying it sets the visibility that was requested when the
     * presenter made the call.
     */
    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<FormOrderView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showProgressBar(show)
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<FormOrderView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageToast(message)
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<FormOrderView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageToast(message)
    }

    /**
     * The field named views holds the anchor View passed to showMessageWithAction.
     */
    inner class ShowMessageWithActionCommand(val message: Int, val actionText: Int, val views: View, val action: () -> Unit) : ViewCommand<FormOrderView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessageWithAction(message, actionText, views, action)
    }

    /**
     * Shares the tag showMessage with ShowMessageCommand, and differs only in carrying a String
     * instead of an Int.
     */
    inner class ShowMessage1Command(val message: String, val views: View) : ViewCommand<FormOrderView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessage(message, views)
    }

    inner class ShowMessageCommand(val message: Int, val views: View) : ViewCommand<FormOrderView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showMessage(message, views)
    }

    inner class SetTimeTextCommand(val text: String) : ViewCommand<FormOrderView>("setTimeText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setTimeText(text)
    }

    inner class UnselectAllAddressesCommand : ViewCommand<FormOrderView>("unselectAllAddresses", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.unselectAllAddresses()
    }

    inner class SetAddressDecorCommand(val spaceDimen: Int) : ViewCommand<FormOrderView>("setAddressDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setAddressDecor(spaceDimen)
    }

    /**
     * Holds the same list reference the presenter passed in, and hands it to the view on replay.
     */
    inner class SetAddressListCommand(val list: List<AddressModel>) : ViewCommand<FormOrderView>("setAddressList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setAddressList(list)
    }

    inner class SetAddressAdapterCommand : ViewCommand<FormOrderView>("setAddressAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setAddressAdapter()
    }

    inner class OpenProfileCardAddFragmentCommand : ViewCommand<FormOrderView>("openProfileCardAddFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.openProfileCardAddFragment()
    }

    inner class ClearPayRadioGroupCommand : ViewCommand<FormOrderView>("clearPayRadioGroup", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.clearPayRadioGroup()
    }

    inner class ClearAddressEditTextsWithoutFocusingCommand : ViewCommand<FormOrderView>("clearAddressEditTextsWithoutFocusing", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.clearAddressEditTextsWithoutFocusing()
    }

    inner class ClearAddressEditTextsCommand : ViewCommand<FormOrderView>("clearAddressEditTexts", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.clearAddressEditTexts()
    }

    inner class ClearDelRadioGroupCommand : ViewCommand<FormOrderView>("clearDelRadioGroup", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.clearDelRadioGroup()
    }

    /**
     * Holds the show flag for the swipe indicator and replays it once.
     */
    inner class ShowSwipeCommand(val show: Boolean) : ViewCommand<FormOrderView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showSwipe(show)
    }

    /**
     * Has no fields. Each uncheckBonus call creates a new instance, which is why repeated calls
     * queue separately.
     */
    inner class UncheckBonusCommand : ViewCommand<FormOrderView>("uncheckBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.uncheckBonus()
    }

    inner class SetReceivedBonusCommand(val text: String) : ViewCommand<FormOrderView>("setReceivedBonus", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setReceivedBonus(text)
    }

    inner class ShowFormDoneLayoutCommand(val show: Boolean) : ViewCommand<FormOrderView>("showFormDoneLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showFormDoneLayout(show)
    }

    inner class ShowBonusMinusTextCommand(val show: Boolean) : ViewCommand<FormOrderView>("showBonusMinusText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showBonusMinusText(show)
    }

    /**
     * Keeps the two bonus strings together so that apply passes them in the original order.
     */
    inner class SetBonusTextCommand(val bonusText: String, val bonusMinusText: String) : ViewCommand<FormOrderView>("setBonusText", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setBonusText(bonusText, bonusMinusText)
    }

    inner class SetTotalStringCommand(val text: String) : ViewCommand<FormOrderView>("setTotalString", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setTotalString(text)
    }

    inner class ShowCardLayoutsCommand(val show: Boolean) : ViewCommand<FormOrderView>("showCardLayouts", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showCardLayouts(show)
    }

    inner class ShowSelfLayoutCommand(val show: Boolean) : ViewCommand<FormOrderView>("showSelfLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showSelfLayout(show)
    }

    inner class ShowCourierLayoutCommand(val show: Boolean) : ViewCommand<FormOrderView>("showCourierLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.showCourierLayout(show)
    }

    inner class SetPickUpAddressCommand(val text: String) : ViewCommand<FormOrderView>("setPickUpAddress", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setPickUpAddress(text)
    }

    inner class SetStreetCommand(val text: String) : ViewCommand<FormOrderView>("setStreet", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setStreet(text)
    }

    inner class SetToolbarTitleCommand(val textRes: Int) : ViewCommand<FormOrderView>("setToolbarTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setToolbarTitle(textRes)
    }

    inner class SetPaymentCardsDecorCommand(val spaceDim: Int) : ViewCommand<FormOrderView>("setPaymentCardsDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setPaymentCardsDecor(spaceDim)
    }

    /**
     * Holds the payment card list reference until the view receives it.
     */
    inner class SetPaymentCardsListCommand(val list: List<PaymentCard>) : ViewCommand<FormOrderView>("setPaymentCardsList", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setPaymentCardsList(list)
    }

    /**
     * Has no fields. apply simply calls setPaymentCardsAdapter on the given view.
     */
    inner class SetPaymentCardsAdapterCommand : ViewCommand<FormOrderView>("setPaymentCardsAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: FormOrderView) = mvpView.setPaymentCardsAdapter()
    }

}

/*
 * Implements ProfileView so that a presenter can call it whether or not a real view is attached,
 * and turns every call into a ViewCommand object. Each override builds its command and passes it
 * to mViewCommands.beforeApply. If views are attached, it then calls the same method on each of
 * them and finishes with afterApply. Every command uses OneExecutionStateStrategy: beforeApply
 * appends the command to the queue and afterApply removes it. A call made while no view is
 * attached therefore stays queued, and Moxy replays it once through the command's apply when a
 * view attaches. Commands keep their arguments exactly as given until replay or removal.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.User

// Records each view call as a command and forwards it to all attached views.
class `ProfileView$$State` : MvpViewState<ProfileView>(), ProfileView {
    /**
     * Each inner command pairs a tag, the first ViewCommand argument, with a strategy class, and
     * replays one view call through apply using the values it captured. The command classes below
     * all have this shape and differ only in the method they call and the arguments they hold.
     */
    inner class SetBasketCountCommand(val countValue: Int) : ViewCommand<ProfileView>("setBasketCount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setBasketCount(countValue)
        }
    }

    /**
     * Every override in this class follows the same four steps, and their order matters for both
     * the attached and the detached case.
     */
    override fun setBasketCount(countValue: Int) {
        val command = SetBasketCountCommand(countValue)
        // Runs before the view check so that the call is recorded even when no view is attached;
        // moving it after the return would lose detached calls.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, so the command stays queued. For example,
        // setBasketCount(3) with no view attached is later replayed as setBasketCount(3) on the
        // next attach, and only that once.
        if (hasNotView()) return
        // Each attached view receives the same captured value, so two attached views both show the
        // same count.
        for (view in mViews) view.setBasketCount(countValue)
        // Removes the command once it has been delivered live, so a view that detaches and
        // reattaches does not receive it a second time.
        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(val show: Boolean) : ViewCommand<ProfileView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showSwipe(show)
        }
    }

    /**
     * If showSwipe(true) and then showSwipe(false) are called while detached, both are queued and
     * replayed in call order, so the view ends in the state of the last call.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSwipe(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyViewCommand(val show: Boolean) : ViewCommand<ProfileView>("showEmptyView", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showEmptyView(show)
        }
    }

    /**
     * Like every show/hide pair here, this replays each queued toggle in order rather than only
     * the latest value.
     */
    override fun showEmptyView(show: Boolean) {
        val command = ShowEmptyViewCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showEmptyView(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(val show: Boolean) : ViewCommand<ProfileView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showEmptyText(show)
        }
    }

    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showEmptyText(show)
        mViewCommands.afterApply(command)
    }

    /**
     * The Int is stored and forwarded unchanged; this class never resolves it to text.
     */
    inner class SetTitleCommand(val title: Int) : ViewCommand<ProfileView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setTitle(title)
        }
    }

    override fun setTitle(title: Int) {
        val command = SetTitleCommand(title)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setTitle(title)
        mViewCommands.afterApply(command)
    }

    inner class SetAvatarCommand(val text: String) : ViewCommand<ProfileView>("setAvatar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setAvatar(text)
        }
    }

    /**
     * The avatar text, like the name and phone below, is captured at call time, so a replay shows
     * the value from when the presenter called, not a newer one.
     */
    override fun setAvatar(text: String) {
        val command = SetAvatarCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAvatar(text)
        mViewCommands.afterApply(command)
    }

    inner class SetNameCommand(val text: String) : ViewCommand<ProfileView>("setName", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setName(text)
        }
    }

    override fun setName(text: String) {
        val command = SetNameCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setName(text)
        mViewCommands.afterApply(command)
    }

    inner class SetPhoneCommand(val text: String) : ViewCommand<ProfileView>("setPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setPhone(text)
        }
    }

    override fun setPhone(text: String) {
        val command = SetPhoneCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setPhone(text)
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the User reference it was given, so any change made to that same object before a
     * delayed replay is visible to the view when it is applied.
     */
    inner class OpenProfileEditFragmentCommand(val id: Int, val model: User) : ViewCommand<ProfileView>("openProfileEditFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openProfileEditFragment(id, model)
        }
    }

    /**
     * A navigation request made while detached is queued and runs when a view attaches, so the
     * screen can open later than the call.
     */
    override fun openProfileEditFragment(id: Int, model: User) {
        val command = OpenProfileEditFragmentCommand(id, model)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openProfileEditFragment(id, model)
        mViewCommands.afterApply(command)
    }

    inner class OpenProfileAddressAddFragmentCommand(val id: Int) : ViewCommand<ProfileView>("openProfileAddressAddFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openProfileAddressAddFragment(id)
        }
    }

    /**
     * Follows the same queue-then-deliver steps; the id is passed through untouched.
     */
    override fun openProfileAddressAddFragment(id: Int) {
        val command = OpenProfileAddressAddFragmentCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openProfileAddressAddFragment(id)
        mViewCommands.afterApply(command)
    }

    inner class ShowBonusCountTextCommand(val text: String) : ViewCommand<ProfileView>("showBonusCountText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showBonusCountText(text)
        }
    }

    /**
     * The bonus text arrives already formatted as a String and is forwarded without change.
     */
    override fun showBonusCountText(text: String) {
        val command = ShowBonusCountTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showBonusCountText(text)
        mViewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the command captures nothing and its replay just repeats the call.
     */
    inner class SetAddressAdapterCommand : ViewCommand<ProfileView>("setAddressAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setAddressAdapter()
        }
    }

    override fun setAddressAdapter() {
        val command = SetAddressAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAddressAdapter()
        mViewCommands.afterApply(command)
    }

    /**
     * Stores the list reference, not a copy, so adding or removing items in that same list before
     * a queued replay changes what the view receives.
     */
    inner class SetAddressListCommand(val list: MutableList<AddressModel>) : ViewCommand<ProfileView>("setAddressList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setAddressList(list)
        }
    }

    /**
     * If setAddressAdapter and setAddressList are both called while detached, they replay in the
     * order they were called, so whatever order the presenter needs is kept.
     */
    override fun setAddressList(list: MutableList<AddressModel>) {
        val command = SetAddressListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAddressList(list)
        mViewCommands.afterApply(command)
    }

    inner class SetAddressDecorCommand(val spaceDimen: Int) : ViewCommand<ProfileView>("setAddressDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setAddressDecor(spaceDimen)
        }
    }

    /**
     * The spacing value is forwarded as a raw Int; no unit conversion happens here.
     */
    override fun setAddressDecor(spaceDimen: Int) {
        val command = SetAddressDecorCommand(spaceDimen)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAddressDecor(spaceDimen)
        mViewCommands.afterApply(command)
    }

    inner class DeleteAddressItemCommand(val position: Int) : ViewCommand<ProfileView>("deleteAddressItem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.deleteAddressItem(position)
        }
    }

    /**
     * The position is captured at call time. A queued delete replays with that same index even if
     * the list it referred to has changed in between.
     */
    override fun deleteAddressItem(position: Int) {
        val command = DeleteAddressItemCommand(position)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.deleteAddressItem(position)
        mViewCommands.afterApply(command)
    }

    inner class SetCardsAdapterCommand : ViewCommand<ProfileView>("setCardsAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setCardsAdapter()
        }
    }

    /**
     * Mirrors the address adapter call for the cards list, with the same replay order rules.
     */
    override fun setCardsAdapter() {
        val command = SetCardsAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setCardsAdapter()
        mViewCommands.afterApply(command)
    }

    inner class SetCardsListCommand(val list: MutableList<PaymentCard>) : ViewCommand<ProfileView>("setCardsList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setCardsList(list)
        }
    }

    /**
     * Holds the given list reference in the same way as setAddressList, so later mutation of that
     * list is seen on replay.
     */
    override fun setCardsList(list: MutableList<PaymentCard>) {
        val command = SetCardsListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setCardsList(list)
        mViewCommands.afterApply(command)
    }

    inner class SetCardsDecorCommand(val spaceDimen: Int) : ViewCommand<ProfileView>("setCardsDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setCardsDecor(spaceDimen)
        }
    }

    override fun setCardsDecor(spaceDimen: Int) {
        val command = SetCardsDecorCommand(spaceDimen)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setCardsDecor(spaceDimen)
        mViewCommands.afterApply(command)
    }

    inner class DeleteCardItemCommand(val position: Int) : ViewCommand<ProfileView>("deleteCardItem", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.deleteCardItem(position)
        }
    }

    /**
     * Like deleteAddressItem, a queued call replays with the index captured at call time.
     */
    override fun deleteCardItem(position: Int) {
        val command = DeleteCardItemCommand(position)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.deleteCardItem(position)
        mViewCommands.afterApply(command)
    }

    inner class ShowAddressDeleteDialogCommand(val position: Int, val model: AddressModel) : ViewCommand<ProfileView>("showAddressDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showAddressDeleteDialog(position, model)
        }
    }

    /**
     * Keeps both the position and the AddressModel, so a dialog requested while detached opens on
     * attach with the original values.
     */
    override fun showAddressDeleteDialog(position: Int, model: AddressModel) {
        val command = ShowAddressDeleteDialogCommand(position, model)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showAddressDeleteDialog(position, model)
        mViewCommands.afterApply(command)
    }

    inner class ShowCardDeleteDialogCommand(val position: Int, val model: PaymentCard) : ViewCommand<ProfileView>("showCardDeleteDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showCardDeleteDialog(position, model)
        }
    }

    /**
     * Same as the address dialog, but for a PaymentCard.
     */
    override fun showCardDeleteDialog(position: Int, model: PaymentCard) {
        val command = ShowCardDeleteDialogCommand(position, model)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showCardDeleteDialog(position, model)
        mViewCommands.afterApply(command)
    }

    inner class OpenProfileCardAddFragmentCommand(val id: Int) : ViewCommand<ProfileView>("openProfileCardAddFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openProfileCardAddFragment(id)
        }
    }

    /**
     * Queued like the other open calls; the card-add screen opens when a view attaches if no view
     * was there at call time.
     */
    override fun openProfileCardAddFragment(id: Int) {
        val command = OpenProfileCardAddFragmentCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openProfileCardAddFragment(id)
        mViewCommands.afterApply(command)
    }

    inner class SetPhoneNumberLayoutTextCommand(val text: String) : ViewCommand<ProfileView>("setPhoneNumberLayoutText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setPhoneNumberLayoutText(text)
        }
    }

    override fun setPhoneNumberLayoutText(text: String) {
        val command = SetPhoneNumberLayoutTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setPhoneNumberLayoutText(text)
        mViewCommands.afterApply(command)
    }

    inner class SetLangTextCommand(val text: Int) : ViewCommand<ProfileView>("setLangText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setLangText(text)
        }
    }

    /**
     * Unlike the String setters, this passes an Int, which the view turns into text itself.
     */
    override fun setLangText(text: Int) {
        val command = SetLangTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setLangText(text)
        mViewCommands.afterApply(command)
    }

    inner class SetPushCommand(val mode: Boolean) : ViewCommand<ProfileView>("setPush", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setPush(mode)
        }
    }

    /**
     * The push and audio flags are replayed in call order when queued, so the last call made while
     * detached wins.
     */
    override fun setPush(mode: Boolean) {
        val command = SetPushCommand(mode)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setPush(mode)
        mViewCommands.afterApply(command)
    }

    inner class SetAudioCommand(val mode: Boolean) : ViewCommand<ProfileView>("setAudio", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setAudio(mode)
        }
    }

    override fun setAudio(mode: Boolean) {
        val command = SetAudioCommand(mode)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setAudio(mode)
        mViewCommands.afterApply(command)
    }

    inner class ShowExitDialogCommand : ViewCommand<ProfileView>("showExitDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showExitDialog()
        }
    }

    /**
     * With no arguments, a queued call simply shows the dialog once on the next attach.
     */
    override fun showExitDialog() {
        val command = ShowExitDialogCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showExitDialog()
        mViewCommands.afterApply(command)
    }

    inner class OpenAuthActivityCommand : ViewCommand<ProfileView>("openAuthActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openAuthActivity()
        }
    }

    /**
     * If called while detached, the switch to the auth screen happens on the next attach instead
     * of immediately.
     */
    override fun openAuthActivity() {
        val command = OpenAuthActivityCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openAuthActivity()
        mViewCommands.afterApply(command)
    }

    inner class SetTechPhoneCommand(val text: String) : ViewCommand<ProfileView>("setTechPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setTechPhone(text)
        }
    }

    /**
     * The three phone setters that follow share one shape; each forwards its text unchanged.
     */
    override fun setTechPhone(text: String) {
        val command = SetTechPhoneCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setTechPhone(text)
        mViewCommands.afterApply(command)
    }

    inner class SetCallCenterPhoneCommand(val text: String) : ViewCommand<ProfileView>("setCallCenterPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setCallCenterPhone(text)
        }
    }

    override fun setCallCenterPhone(text: String) {
        val command = SetCallCenterPhoneCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setCallCenterPhone(text)
        mViewCommands.afterApply(command)
    }

    inner class SetSupportPhoneCommand(val text: String) : ViewCommand<ProfileView>("setSupportPhone", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.setSupportPhone(text)
        }
    }

    override fun setSupportPhone(text: String) {
        val command = SetSupportPhoneCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setSupportPhone(text)
        mViewCommands.afterApply(command)
    }

    inner class CallPhoneIntentCommand(val uri: Uri) : ViewCommand<ProfileView>("callPhoneIntent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.callPhoneIntent(uri)
        }
    }

    /**
     * Keeps the Uri, so a call intent requested while detached fires only when a view attaches.
     */
    override fun callPhoneIntent(uri: Uri) {
        val command = CallPhoneIntentCommand(uri)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.callPhoneIntent(uri)
        mViewCommands.afterApply(command)
    }

    /**
     * Holds anchorView until the command is applied or dropped. A queued
     * command keeps that View reachable meanwhile.
     */
    inner class ShowMessageCommand(val message: Int, val anchorView: View) : ViewCommand<ProfileView>("showMessage", OneExecutionStateStrategy::class.java) {
        /**
         * Replays the Int overload of showMessage, which ProfileView inherits from BaseMvpView.
         */
        override fun apply(view: ProfileView) {
            view.showMessage(message, anchorView)
        }
    }

    /**
     * The View passed in is used both for live delivery and for any later replay.
     */
    override fun showMessage(message: Int, anchorView: View) {
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessage(message, anchorView)
        mViewCommands.afterApply(command)
    }

    /**
     * Shares the showMessage tag with the Int version; its own class keeps the String argument and
     * sends the call to the String overload.
     */
    inner class ShowMessage1Command(val message:String, val anchorView: View) : ViewCommand<ProfileView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessage(message,anchorView)
        }
    }

    /**
     * Overload resolution on the String type picks this path instead of the Int one above.
     */
    override fun showMessage(message:String, anchorView: View) {
        val command = ShowMessage1Command(message,anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessage(message,anchorView)
        mViewCommands.afterApply(command)
    }

    /**
     * Keeps the action lambda and anchorView as given until the command is applied. The lambda
     * stays reachable while queued.
     */
    inner class ShowMessageWithActionCommand(val message: Int,val actionText: Int, val anchorView: View, val action: () -> Unit) : ViewCommand<ProfileView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        /**
         * The captured action is passed on as it stands, so tapping the action on a replayed
         * message runs the same lambda.
         */
        override fun apply(view: ProfileView) {
            view.showMessageWithAction(message,actionText, anchorView,action)
        }
    }

    override fun showMessageWithAction(message: Int,actionText: Int, anchorView: View, action: () -> Unit) {
        val command = ShowMessageWithActionCommand(message,actionText, anchorView, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageWithAction(message,actionText, anchorView, action)
        mViewCommands.afterApply(command)
    }

    /**
     * The String and Int toast overloads each get their own command class but share the
     * showMessageToast tag.
     */
    inner class ShowMessageToastCommand(val message: String) : ViewCommand<ProfileView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageToast(message)
        }
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<ProfileView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The Int overload reaches the view's Int showMessageToast through ShowMessageToast1Command.
     */
    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean) : ViewCommand<ProfileView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showProgressBar(show)
        }
    }

    /**
     * A queued true followed by a queued false replays both in order, so the progress bar ends
     * hidden.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressBar(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<ProfileView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * String and Int success overloads follow the same split as the toast overloads.
     */
    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<ProfileView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageSuccess(message)
        }
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<ProfileView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageError(message)
        }
    }

    /**
     * The error overloads repeat that split for String and Int messages.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageError(message)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val message: Int) : ViewCommand<ProfileView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.showMessageError(message)
        }
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageError(message)
        mViewCommands.afterApply(command)
    }

    /**
     * Holds the FragmentActivity reference until the command is applied or removed, which keeps
     * that activity reachable while the command is queued.
     */
    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<ProfileView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.closeKeyboard(activity)
        }
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.closeKeyboard(activity)
        mViewCommands.afterApply(command)
    }

    inner class OpenKeyboardCommand : ViewCommand<ProfileView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ProfileView) {
            view.openKeyboard()
        }
    }

    /**
     * Takes no arguments; queued calls replay one by one in order.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openKeyboard()
        mViewCommands.afterApply(command)
    }
}

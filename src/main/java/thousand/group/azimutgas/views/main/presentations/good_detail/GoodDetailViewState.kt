/*
 * Implements each GoodDetailView method, including the message, progress and keyboard ones from
 * BaseMvpView, as a proxy that turns every call into a command object and forwards it to the
 * attached views. Each public method follows the same order: build the command, let the strategy
 * record it with beforeApply, return early when no view is attached, call the method on each view
 * in mViews, then let the strategy drop it with afterApply. Under OneExecutionStateStrategy a
 * command left queued by that early return is replayed once when a view next attaches and then
 * removed, so calls made while detached are not lost and calls delivered live are not repeated on
 * reattach. Each inner command class only stores the arguments and calls the same view method
 * again in apply.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.Good

// Moxy finds the view state by this exact class name
class `GoodDetailView$$State` : MvpViewState<GoodDetailView>(), GoodDetailView {

    /**
     * setHeartParams shows the template every method in this class copies; the early return at
     * hasNotView skips afterApply, and that skip is what leaves the command queued for a later
     * view.
     */
    override fun setHeartParams(drawable: Drawable) {
        val command = SetHeartParamsCommand(drawable)
        // OneExecutionStateStrategy appends the command to the pending queue here, before it is
        // known whether any view can take it; duplicates are not merged, so two calls made while
        // detached both replay.
        mViewCommands.beforeApply(command)
        // Returning here keeps the command pending; Moxy runs it through
        // SetHeartParamsCommand.apply when a view next attaches and then removes it.
        if (hasNotView()) return
        // mViews can hold more than one attached view; each receives the same Drawable instance,
        // and the command still counts as one execution.
        for (view in mViews) view.setHeartParams(drawable)
        // Removes the command from the queue once it has been delivered live, so a view that
        // reattaches later does not get the heart drawable a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * Command objects carry only the call's arguments; apply is what Moxy invokes on replay, so it
     * must call the same view method with the same values as the live path above.
     */
    inner class SetHeartParamsCommand(val drawable: Drawable) :
        ViewCommand<GoodDetailView>("setHeartParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setHeartParams(drawable)
        }
    }

    /**
     * Commands with no arguments still go through the queue, so a slider setup requested while
     * detached runs once on the next attach.
     */
    override fun setUpImageSlider() {
        val command = SetUpImageSliderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setUpImageSlider()
        mViewCommands.afterApply(command)
    }

    inner class SetUpImageSliderCommand :
        ViewCommand<GoodDetailView>("setUpImageSlider", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setUpImageSlider()
        }
    }

    /**
     * The command keeps the very list reference it was given, with no copy made here, so a replay
     * sees the list's contents as they are at replay time.
     */
    override fun showBanners(list: List<String>) {
        val command = ShowBannersCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showBanners(list)
        mViewCommands.afterApply(command)
    }

    inner class ShowBannersCommand(val list: List<String>) :
        ViewCommand<GoodDetailView>("showBanners", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showBanners(list)
        }
    }

    /**
     * Example: setTitle("A") then setTitle("B") while no view is attached queues two
     * SetTitleCommand objects; on attach they apply in order, so the view ends on B after setting
     * A first.
     */
    override fun setTitle(text: String) {
        val command = SetTitleCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setTitle(text)
        mViewCommands.afterApply(command)
    }

    inner class SetTitleCommand(val text: String) :
        ViewCommand<GoodDetailView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setTitle(text)
        }
    }

    /**
     * The price arrives as ready text and this class passes it through unchanged, as it does for
     * setShortDescText and setFullDescText below.
     */
    override fun setPrice(text: String) {
        val command = SetPriceCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setPrice(text)
        mViewCommands.afterApply(command)
    }

    inner class SetPriceCommand(val text: String) :
        ViewCommand<GoodDetailView>("setPrice", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setPrice(text)
        }
    }

    override fun setShortDescText(text: String) {
        val command = SetShortDescTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setShortDescText(text)
        mViewCommands.afterApply(command)
    }

    inner class SetShortDescTextCommand(val text: String) :
        ViewCommand<GoodDetailView>("setShortDescText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setShortDescText(text)
        }
    }

    override fun setFullDescText(text: String) {
        val command = SetFullDescTextCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setFullDescText(text)
        mViewCommands.afterApply(command)
    }

    inner class SetFullDescTextCommand(val text: String) :
        ViewCommand<GoodDetailView>("setFullDescText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setFullDescText(text)
        }
    }

    /**
     * The four setBuyWithIt calls are separate commands; the queue keeps their call order, so
     * params, adapter, decor, then list issued while detached replay in that same order.
     */
    override fun setBuyWithItParams() {
        val command = SetBuyWithItParamsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setBuyWithItParams()
        mViewCommands.afterApply(command)
    }

    inner class SetBuyWithItParamsCommand :
        ViewCommand<GoodDetailView>("setBuyWithItParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setBuyWithItParams()
        }
    }

    override fun setBuyWithItAdapter() {
        val command = SetBuyWithItAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setBuyWithItAdapter()
        mViewCommands.afterApply(command)
    }

    inner class SetBuyWithItAdapterCommand :
        ViewCommand<GoodDetailView>("setBuyWithItAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setBuyWithItAdapter()
        }
    }

    /**
     * spaceDim is forwarded as a raw Int with no conversion in this class.
     */
    override fun setBuyWithItDecor(spaceDim: Int) {
        val command = SetBuyWithItDecorCommand(spaceDim)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setBuyWithItDecor(spaceDim)
        mViewCommands.afterApply(command)
    }

    inner class SetBuyWithItDecorCommand(val spaceDim: Int) :
        ViewCommand<GoodDetailView>("setBuyWithItDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setBuyWithItDecor(spaceDim)
        }
    }

    /**
     * As with showBanners, the List<Good> reaches the view, live or on replay, as the same object
     * the presenter passed.
     */
    override fun setBuyWithItList(list: List<Good>) {
        val command = SetBuyWithItListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setBuyWithItList(list)
        mViewCommands.afterApply(command)
    }

    inner class SetBuyWithItListCommand(val list: List<Good>) :
        ViewCommand<GoodDetailView>("setBuyWithItList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setBuyWithItList(list)
        }
    }

    /**
     * Navigation calls also get one-execution delivery: a page open requested while detached fires
     * once on the next attach, and one already delivered is not repeated when a view reattaches.
     */
    override fun openDetailPage(id: Int) {
        val command = OpenDetailPageCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openDetailPage(id)
        mViewCommands.afterApply(command)
    }

    inner class OpenDetailPageCommand(val id: Int) :
        ViewCommand<GoodDetailView>("openDetailPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.openDetailPage(id)
        }
    }

    /**
     * Boolean toggles queue every value: showEmptyLayout(true) then showEmptyLayout(false) while
     * detached replays both, leaving the layout in the false state.
     */
    override fun showEmptyLayout(show: Boolean) {
        val command = ShowEmptyLayoutCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showEmptyLayout(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyLayoutCommand(val show: Boolean) :
        ViewCommand<GoodDetailView>("showEmptyLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showEmptyLayout(show)
        }
    }

    override fun showEmptyText(show: Boolean) {
        val command = ShowEmptyTextCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showEmptyText(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowEmptyTextCommand(val show: Boolean) :
        ViewCommand<GoodDetailView>("showEmptyText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showEmptyText(show)
        }
    }

    /**
     * Example: showSwipe(true) is delivered live, then the view detaches and showSwipe(false)
     * arrives; only the false command was queued, so the reattached view receives false once.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showSwipe(show)
        mViewCommands.afterApply(command)
    }

    inner class ShowSwipeCommand(val show: Boolean) :
        ViewCommand<GoodDetailView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showSwipe(show)
        }
    }

    /**
     * The count is forwarded without bounds checks, so zero or negative values reach the view as
     * given.
     */
    override fun setBasketCount(count: Int) {
        val command = SetBasketCountCommand(count)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.setBasketCount(count)
        mViewCommands.afterApply(command)
    }

    inner class SetBasketCountCommand(val count: Int) :
        ViewCommand<GoodDetailView>("setBasketCount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.setBasketCount(count)
        }
    }

    /**
     * price is stored in the command as an Int, so a replay opens the form with the value captured
     * at call time, not a later one.
     */
    override fun openFormFragment(price: Int) {
        val command = OpenFormFragmentCommand(price)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openFormFragment(price)
        mViewCommands.afterApply(command)
    }

    inner class OpenFormFragmentCommand(val price: Int) :
        ViewCommand<GoodDetailView>("openFormFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.openFormFragment(price)
        }
    }


    /**
     * From here on the overrides implement BaseMvpView; they use the same template and strategy as
     * the screen methods above.
     */
    override fun showMessage(msgId: Int, anchorView: View) {
        val command = ShowMessageCommand(msgId, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessage(msgId, anchorView)
        mViewCommands.afterApply(command)
    }

    /**
     * anchorView is held by the command; a replay after reattach passes that same View object,
     * taken from the layout that existed when the call was made.
     */
    inner class ShowMessageCommand(val msgId: Int, val anchorView: View) :
        ViewCommand<GoodDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessage(msgId, anchorView)
        }
    }

    override fun showMessage(msg: String, anchorView: View) {
        // Each overload gets its own command class, ShowMessageCommand and ShowMessage1Command,
        // because Kotlin cannot declare two inner classes with one name; both use the tag string
        // showMessage.
        val command = ShowMessage1Command(msg, anchorView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessage(msg, anchorView)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessage1Command(val msg: String, val anchorView: View) :
        ViewCommand<GoodDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessage(msg, anchorView)
        }
    }

    /**
     * The action lambda is stored with the message ids and anchor; on replay it is handed to the
     * view unchanged, still bound to whatever it captured at call time.
     */
    override fun showMessageWithAction(
        msgId: Int,
        actionId: Int,
        anchorView: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(msgId, actionId, anchorView, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageWithAction(msgId, actionId, anchorView, action)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageWithActionCommand(
        val msgId: Int,
        val actionId: Int,
        val anchorView: View,
        val action: () -> Unit
    ) : ViewCommand<GoodDetailView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: GoodDetailView) {
            view.showMessageWithAction(msgId, actionId, anchorView, action)
        }
    }

    /**
     * showMessageToast has a String overload and an Int msgId overload; each queues its own
     * command type, so a String toast and an Int toast sent while detached both replay.
     */
    override fun showMessageToast(msg: String) {
        val command = ShowMessageToastCommand(msg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(msg)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToastCommand(val msg: String) :
        ViewCommand<GoodDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageToast(msg)
        }
    }

    override fun showMessageToast(msgId: Int) {
        val command = ShowMessageToast1Command(msgId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageToast(msgId)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageToast1Command(val msgId: Int) :
        ViewCommand<GoodDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageToast(msgId)
        }
    }

    /**
     * Example: isVisible true then false, both sent while a view is attached, runs each call on
     * every attached view and leaves nothing queued.
     */
    override fun showProgressBar(isVisible: Boolean) {
        val command = ShowProgressBarCommand(isVisible)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showProgressBar(isVisible)
        mViewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val isVisible: Boolean) :
        ViewCommand<GoodDetailView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showProgressBar(isVisible)
        }
    }

    /**
     * Success and error messages follow the toast pattern: a String overload and an Int msgId
     * overload, each with its own numbered command class for replay.
     */
    override fun showMessageSuccess(msg: String) {
        val command = ShowMessageSuccessCommand(msg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(msg)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccessCommand(val msg: String) :
        ViewCommand<GoodDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageSuccess(msg)
        }
    }

    override fun showMessageSuccess(msgId: Int) {
        val command = ShowMessageSuccess1Command(msgId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageSuccess(msgId)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageSuccess1Command(val msgId: Int) :
        ViewCommand<GoodDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageSuccess(msgId)
        }
    }

    override fun showMessageError(msg: String) {
        val command = ShowMessageErrorCommand(msg)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageError(msg)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageErrorCommand(val msg: String) :
        ViewCommand<GoodDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageError(msg)
        }
    }

    override fun showMessageError(msgId: Int) {
        val command = ShowMessageError1Command(msgId)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.showMessageError(msgId)
        mViewCommands.afterApply(command)
    }

    inner class ShowMessageError1Command(val msgId: Int) :
        ViewCommand<GoodDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.showMessageError(msgId)
        }
    }

    /**
     * The FragmentActivity is captured in CloseKeyboardCommand and reused on replay, so a queued
     * close acts on the activity passed at call time.
     */
    override fun closeKeyboard(context: FragmentActivity) {
        val command = CloseKeyboardCommand(context)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.closeKeyboard(context)
        mViewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand(val context: FragmentActivity) :
        ViewCommand<GoodDetailView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.closeKeyboard(context)
        }
    }

    /**
     * openKeyboard takes no context, so unlike closeKeyboard a replayed command depends only on
     * the view it is applied to.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in mViews) view.openKeyboard()
        mViewCommands.afterApply(command)
    }

    /**
     * An abstract method added to GoodDetailView or BaseMvpView needs a matching override and
     * command class here, both for this class to compile and for its calls to be queued.
     */
    inner class OpenKeyboardCommand :
        ViewCommand<GoodDetailView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GoodDetailView) {
            view.openKeyboard()
        }
    }
}

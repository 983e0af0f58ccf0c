/*
 * Records each home-screen call a presenter makes on HomeView and forwards it to the attached
 * views, so a call made while no view is attached is not lost. Every overridden method wraps its
 * arguments in a matching inner ViewCommand and hands it to mViewCommands before touching any
 * view. Then, if views exist, it calls the same method on each one and reports the command as
 * applied. Every command is built with OneExecutionStateStrategy, so it waits in the queue only
 * until it has been delivered once and is then dropped. The attached views and the command queue
 * are shared state inherited from MvpViewState.
 */
package thousand.group.azimutgas.views.main.presentations.home

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.Banner
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section

/**
 * Implements HomeView itself so a presenter can call it in place of a real view. The inner command
 * classes capture this outer instance, but their apply methods use only the values passed to their
 * constructors.
 */
class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {

    /**
     * Worked case: with no view attached, setBasketCount(3) queues SetBasketCountCommand(3) and
     * returns early. When a view later attaches, the queued command's apply calls
     * setBasketCount(3) on it, and the strategy then removes the command. With two views attached,
     * both get setBasketCount(3) at once and afterApply removes the command straight away.
     */
    override fun setBasketCount(countValue: Int) {
        val command = SetBasketCountCommand(countValue)
        // Must come before the view check, because this is the step that stores the command.
        // Skipping or moving it would drop calls made while the screen is detached.
        mViewCommands.beforeApply(command)
        // Returning here skips afterApply, which leaves the command in the queue for the next view
        // that attaches.
        if (hasNotView()) return

        // Each attached view receives the call directly with the original argument; the command
        // object itself is not applied here.
        for (view in mViews) {
            view.setBasketCount(countValue)
        }

        // Tells the strategy the command has been delivered; under the one-execution strategy this
        // removes it so it is not applied a second time.
        mViewCommands.afterApply(command)
    }

    /**
     * Follows the same record, check, deliver and release sequence as setBasketCount. Only the
     * command type and its arguments differ, and this holds for every overridden method below.
     */
    override fun setUpImageSlider() {
        val command = SetUpImageSliderCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setUpImageSlider()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The command keeps this same list reference rather than a copy, so a queued command delivers
     * the list as it stands when it is finally applied.
     */
    override fun showBanners(list: List<Banner>) {
        val command = ShowBannersCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showBanners(list)
        }

        mViewCommands.afterApply(command)
    }

    override fun setSectionAdapter() {
        val command = SetSectionAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setSectionAdapter()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * spaceDim is forwarded as a raw Int; no unit conversion happens here.
     */
    override fun setSectionDecor(spaceDim: Int) {
        val command = SetSectionDecorCommand(spaceDim)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setSectionDecor(spaceDim)
        }

        mViewCommands.afterApply(command)
    }

    override fun setSectionList(list: List<Section>) {
        val command = SetSectionListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setSectionList(list)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * If showSwipe(true) and then showSwipe(false) are called while no view is attached, both
     * commands stay queued and are replayed in that order, so the newly attached view ends with
     * the swipe state false.
     */
    override fun showSwipe(show: Boolean) {
        val command = ShowSwipeCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showSwipe(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun setMostPayedTitle(text: String) {
        val command = SetMostPayedTitleCommand(text)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setMostPayedTitle(text)
        }

        mViewCommands.afterApply(command)
    }

    override fun setMostPayedAdapter() {
        val command = SetMostPayedAdapterCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setMostPayedAdapter()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Like the section list, the goods list reference is stored as given and forwarded unchanged.
     */
    override fun setMostPayedList(list: List<Good>) {
        val command = SetMostPayedListCommand(list)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setMostPayedList(list)
        }

        mViewCommands.afterApply(command)
    }

    override fun setMostPayedDecor(spaceDim: Int) {
        val command = SetMostPayedDecorCommand(spaceDim)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.setMostPayedDecor(spaceDim)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Uri is only carried through; building it and starting any call are left to the view.
     */
    override fun openPhoneCallIntent(phone: Uri) {
        val command = OpenPhoneCallIntentCommand(phone)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.openPhoneCallIntent(phone)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The id is forwarded unchanged, and no check on its value happens here.
     */
    override fun openGoodDetailFragment(id: Int) {
        val command = OpenGoodDetailFragmentCommand(id)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.openGoodDetailFragment(id)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * section may be null and is forwarded unchanged. The three flags are passed in the same order
     * to the command and to each view, so swapping them in one place would mismatch live and
     * replayed calls.
     */
    override fun openSearchFragment(isSearch: Boolean, isPopular: Boolean, isSection: Boolean, section: Section?) {
        val command = OpenSearchFragmentCommand(isSearch, isPopular, isSection, section)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.openSearchFragment(isSearch, isPopular, isSection, section)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The Int and String overloads of showMessage use separate command classes, ShowMessageCommand
     * and ShowMessage1Command, because each apply must call the matching overload. The same split
     * applies to showMessageToast, showMessageSuccess and showMessageError.
     */
    override fun showMessage(message: Int, messageView: View) {
        val command = ShowMessageCommand(message, messageView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message, messageView)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, messageView: View) {
        val command = ShowMessage1Command(message, messageView)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessage(message, messageView)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The action lambda is stored in the command and passed on as is, so it runs only if the view
     * invokes it.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        messageView: View,
        action: () -> Unit
    ) {
        val command = ShowMessageWithActionCommand(message, actionText, messageView, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageWithAction(message, actionText, messageView, action)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageToast(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * As with showSwipe, a true and a false queued while detached are both replayed in order, and
     * the last one decides what a newly attached view shows.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showProgressBar(show)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageSuccess(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.showMessageError(message)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * The activity is stored in CloseKeyboardCommand, so a queued command keeps this activity
     * reference until a view attaches and the command is applied.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.closeKeyboard(activity)
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; a queued openKeyboard is still replayed once on the next attached
     * view.
     */
    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return

        for (view in mViews) {
            view.openKeyboard()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Each command's apply repeats the original call on one view, using the values captured when
     * the command was created. The first constructor argument is the tag under which the command
     * is recorded.
     */
    inner class OpenKeyboardCommand : ViewCommand<HomeView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openKeyboard()
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity) : ViewCommand<HomeView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Shares the tag "showMessageError" with ShowMessageErrorCommand; the type of message decides
     * which overload apply calls.
     */
    inner class ShowMessageError1Command(val message: Int) : ViewCommand<HomeView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String) : ViewCommand<HomeView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageError(message)
        }
    }

    /**
     * Shares the tag "showMessageSuccess" with the String variant below; the Int field selects the
     * resource-id overload.
     */
    inner class ShowMessageSuccess1Command(val message: Int) : ViewCommand<HomeView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String) : ViewCommand<HomeView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowProgressBarCommand(val show : Boolean) : ViewCommand<HomeView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showProgressBar(show)
        }
    }

    /**
     * Shares the tag "showMessageToast" with ShowMessageToastCommand; only the field type differs.
     */
    inner class ShowMessageToast1Command(val message: Int) : ViewCommand<HomeView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToastCommand(val message: String) : ViewCommand<HomeView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The field is named views to keep it apart from the apply parameter view. It holds the
     * Android View passed as messageView, not a HomeView.
     */
    inner class ShowMessageWithActionCommand(val message : Int, val actionText : Int, val views : View, val action: () -> Unit) : ViewCommand<HomeView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessage1Command(val message : String, val views : View) : ViewCommand<HomeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Holds an Int message, so apply resolves to the Int overload of showMessage.
     */
    inner class ShowMessageCommand(val message : Int, val views : View) : ViewCommand<HomeView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showMessage(message, views)
        }

    }

    /**
     * Stores the nullable section as is, so replaying a queued command passes null through if that
     * was the original argument.
     */
    inner class OpenSearchFragmentCommand(val isSearch: Boolean, val isPopular: Boolean, val isSection: Boolean, val section: Section?) : ViewCommand<HomeView>("openSearchFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openSearchFragment(isSearch, isPopular, isSection, section)
        }

    }

    inner class OpenGoodDetailFragmentCommand(val id : Int) : ViewCommand<HomeView>("openGoodDetailFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openGoodDetailFragment(id)
        }
    }

    inner class OpenPhoneCallIntentCommand(val phone : Uri) : ViewCommand<HomeView>("openPhoneCallIntent", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.openPhoneCallIntent(phone)
        }
    }

    inner class SetMostPayedDecorCommand(val spaceDim : Int) : ViewCommand<HomeView>("setMostPayedDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setMostPayedDecor(spaceDim)
        }

    }

    /**
     * Holds the goods list reference captured at call time.
     */
    inner class SetMostPayedListCommand(val list : List<Good>) : ViewCommand<HomeView>("setMostPayedList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setMostPayedList(list)
        }

    }

    /**
     * Carries no data; applying it only calls setMostPayedAdapter on the view.
     */
    inner class SetMostPayedAdapterCommand() : ViewCommand<HomeView>("setMostPayedAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setMostPayedAdapter()
        }
    }

    inner class SetMostPayedTitleCommand(val text : String) : ViewCommand<HomeView>("setMostPayedTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setMostPayedTitle(text)
        }
    }

    inner class ShowSwipeCommand(val show: Boolean) : ViewCommand<HomeView>("showSwipe", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showSwipe(show)
        }
    }

    inner class SetSectionListCommand(val list: List<Section>) : ViewCommand<HomeView>("setSectionList", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setSectionList(list)
        }
    }

    inner class SetSectionDecorCommand(val spaceDim : Int) : ViewCommand<HomeView>("setSectionDecor", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setSectionDecor(spaceDim)
        }

    }

    /**
     * Carries no data, like SetMostPayedAdapterCommand, and is queued and replayed the same way.
     */
    inner class SetSectionAdapterCommand : ViewCommand<HomeView>("setSectionAdapter", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setSectionAdapter()
        }

    }

    inner class ShowBannersCommand(val list: List<Banner>) : ViewCommand<HomeView>("showBanners", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showBanners(list)
        }
    }

    inner class SetUpImageSliderCommand : ViewCommand<HomeView>("setUpImageSlider", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setUpImageSlider()
        }
    }

    /**
     * Stores only countValue; applying it replays setBasketCount with the value from the original
     * call, not a later one.
     */
    inner class SetBasketCountCommand(val countValue: Int): ViewCommand<HomeView>("setBasketCount", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.setBasketCount(countValue)
        }

    }
}

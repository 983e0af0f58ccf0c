/*
 * Sits between a presenter and any number of attached MapView instances and turns each call into a
 * command object. Every override follows the same steps: build a command holding the arguments,
 * pass it to mViewCommands.beforeApply, stop if no view is attached, otherwise call the same
 * method on each view in mViews, then call afterApply. Each inner command class keeps its
 * arguments and repeats the call through apply when the queue is flushed to a view that attaches
 * later. All commands use OneExecutionStateStrategy, so each one is shown once and then dropped
 * rather than restored when a view is recreated.
 */
package thousand.group.azimutgas.views.main.presentations.map

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.android.gms.maps.CameraUpdate

/**
 * Implements MapView itself, so a presenter can call it exactly as it would a real view. The view
 * list and the command queue come from MvpViewState.
 */
class `MapView$$State` : MvpViewState<MapView>(), MapView {
    override fun setMapPointAdress(text: String) {
        val command = SetMapPointAdressCommand(text)
        // The command is queued before the attached-view check, so a call made while no view is
        // attached is not lost. Under the one-execution strategy it stays queued and runs once on
        // the next attach.
        mViewCommands.beforeApply(command)

        // With zero views attached, this returns early and skips afterApply, which is what leaves
        // the command in the queue.
        if (hasNotView()) return

        for (view in mViews) {view.setMapPointAdress(text)}
        // Reached only after at least one view has handled the call. For the one-execution
        // strategy this removes the command, so a later attach does not repeat it.
        mViewCommands.afterApply(command)
    }

    override fun goBack() {
        val command = GoBackCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.goBack()}
        mViewCommands.afterApply(command)
    }

    /**
     * The CameraUpdate is not applied here. It is stored in the command and passed unchanged to
     * each view, which decides how to move its map.
     */
    override fun setMapPointGps(centerMarkerGpsPosition: CameraUpdate) {
        val command = SetMapPointGpsCommand(centerMarkerGpsPosition)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.setMapPointGps(centerMarkerGpsPosition)}
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: Int, anchorView: View) {
        // The Int and String overloads need separate command classes, ShowMessageCommand and
        // ShowMessage1Command, because each stores a message of a different type. Both carry the
        // same tag.
        val command = ShowMessageCommand(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessage(message, anchorView)}
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, anchorView: View) {
        val command = ShowMessage1Command(message, anchorView)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessage(message, anchorView)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(message: Int, actionText: Int, anchorView: View, action: () -> Unit) {
        // The anchor view and the action lambda are stored as given. A command queued while no
        // view is attached therefore still refers to the same View and lambda when it is replayed.
        val command = ShowMessageWithActionCommand(message, actionText, anchorView, action)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageWithAction(message, actionText, anchorView, action)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageToast(message)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageToast(message)}
        mViewCommands.afterApply(command)
    }

    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showProgressBar(show)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageSuccess(message)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageSuccess(message)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageError(message)}
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(message: Int) {
        val command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.showMessageError(message)}
        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The FragmentActivity is kept in the command, so a queued keyboard close uses the
        // activity passed at call time, not one belonging to the view that attaches later.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.closeKeyboard(activity)}
        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in mViews) {view.openKeyboard()}
        mViewCommands.afterApply(command)
    }

    /**
     * Each inner class passes ViewCommand a tag matching the method name and the strategy class.
     * The queue calls apply to replay the command on a newly attached view.
     */
    inner class OpenKeyboardCommand : ViewCommand<MapView>(
        "openKeyboard",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.openKeyboard()
        }
    }

    inner class CloseKeyboardCommand(val activity: FragmentActivity
    ) : ViewCommand<MapView>(
        "closeKeyboard",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * The numeric suffix only keeps this Int variant apart from ShowMessageErrorCommand, which
     * shares the same tag.
     */
    inner class ShowMessageError1Command(val message: Int
    ) : ViewCommand<MapView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageErrorCommand(val message: String
    ) : ViewCommand<MapView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageSuccess1Command(val message: Int
    ) : ViewCommand<MapView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccessCommand(val message: String
    ) : ViewCommand<MapView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean
    ) : ViewCommand<MapView>(
        "showProgressBar",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageToast1Command(val message: Int
    ) : ViewCommand<MapView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToastCommand(val message: String
    ) : ViewCommand<MapView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageToast(message)
        }
    }

    /**
     * The anchor property is named views because apply already has a parameter named view.
     */
    inner class ShowMessageWithActionCommand(val message: Int,val actionText: Int,val views: View,val action: () -> Unit
    ) : ViewCommand<MapView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessage1Command(val message: String,val views: View
    ) : ViewCommand<MapView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageCommand(val message: Int,val views: View
    ) : ViewCommand<MapView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.showMessage(message, views)
        }
    }

    inner class SetMapPointGpsCommand(val cameraUpdate: CameraUpdate
    ) : ViewCommand<MapView>(
        "setMapPointGps",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.setMapPointGps(cameraUpdate)
        }
    }

    /**
     * Carries no arguments, so every instance replays the same goBack call.
     */
    inner class GoBackCommand : ViewCommand<MapView>(
        "goBack",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.goBack()
        }
    }

    /**
     * Holds the address text exactly as the presenter passed it.
     */
    inner class SetMapPointAdressCommand(val text: String
    ) : ViewCommand<MapView>(
        "setMapPointAdress",
        OneExecutionStateStrategy::class.java
    ){
        override fun apply(view: MapView) {
            view.setMapPointAdress(text)
        }
    }
}

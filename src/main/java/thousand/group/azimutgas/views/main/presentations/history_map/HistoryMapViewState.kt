/*
 * Relays each HistoryMapView call from the presenter to the attached views and records it as a
 * ViewCommand in Moxy's queue, mViewCommands. Every method runs in the same order: build the
 * command, beforeApply it (under OneExecutionStateStrategy this adds it to the queue), and return
 * early if no view is attached. Otherwise it calls the method on each view in mViews, then calls
 * afterApply, which removes the command from the queue. A call made while detached therefore stays
 * queued, is replayed through the command's apply when a view attaches, and is then removed. The
 * inner command classes hold each call's arguments for that replay.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import androidx.fragment.app.FragmentActivity

import android.view.View

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

// Moxy resolves this view state by its generated name
class `HistoryMapView$$State` : MvpViewState<HistoryMapView>(), HistoryMapView {
    
    override fun drawPolyline(polylineOptions: PolylineOptions) {
        val drawPolylineCommand = DrawPolylineCommand(polylineOptions)
        // beforeApply must run before the hasNotView check. If the order were reversed, a call
        // made while no view is attached would be lost instead of waiting in the queue.
        mViewCommands.beforeApply(drawPolylineCommand)
        
        // hasNotView is true when no view is attached. Returning here skips afterApply, so the
        // polyline command stays queued and is drawn on the next attach.
        if (hasNotView()) return
        
        for (view in mViews) {
            view.drawPolyline(polylineOptions)
        }
        
        // Removes the command once every current view has drawn the polyline, so a view attached
        // later does not draw it a second time.
        mViewCommands.afterApply(drawPolylineCommand)
    }

    /**
     * Queued commands replay in call order, so clears interleave with other map calls. While
     * detached, the sequence clearMap, addMarker, addMarker ends with a map holding both markers,
     * but addMarker, clearMap ends with an empty map.
     */
    override fun clearMap() {
        val clearMapCommand = ClearMapCommand()
        mViewCommands.beforeApply(clearMapCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.clearMap()
        }
        
        mViewCommands.afterApply(clearMapCommand)
    }

    /**
     * Each call builds its own AddMarkerCommand, so two markers added while detached are both
     * queued and both replayed. afterApply removes only this command object.
     */
    override fun addMarker(marker: MarkerOptions) {
        val addMarkerCommand = AddMarkerCommand(marker)
        mViewCommands.beforeApply(addMarkerCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.addMarker(marker)
        }
        
        mViewCommands.afterApply(addMarkerCommand)
    }

    /**
     * Every view gets the same CameraUpdate instance, and the command keeps that instance until it
     * is applied.
     */
    override fun addCameraUpdateFactory(update: CameraUpdate) {
        val addCameraUpdateFactoryCommand = AddCameraUpdateFactoryCommand(update)
        mViewCommands.beforeApply(addCameraUpdateFactoryCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.addCameraUpdateFactory(update)
        }
        
        mViewCommands.afterApply(addCameraUpdateFactoryCommand)
    }

    /**
     * Text updates are not merged. Two calls made while detached queue two commands, and the view
     * receives both, with the second text applied last.
     */
    override fun setLocationAddress(text: String) {
        val setLocationAddressCommand = SetLocationAddressCommand(text)
        mViewCommands.beforeApply(setLocationAddressCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.setLocationAddress(text)
        }
        
        mViewCommands.afterApply(setLocationAddressCommand)
    }

    /**
     * Same flow as setLocationAddress, but routed to setCourierAddress. The text reaches each view
     * unchanged.
     */
    override fun setCourierAddress(text: String) {
        val setCourierAddressCommand = SetCourierAddressCommand(text)
        mViewCommands.beforeApply(setCourierAddressCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.setCourierAddress(text)
        }
        
        mViewCommands.afterApply(setCourierAddressCommand)
    }

    /**
     * latLng and zoom are stored in the command when the call is made, so a replayed zoom uses
     * those values even if the presenter has moved on.
     */
    override fun zoomToCourierLocation(latLng: LatLng, zoom: Float) {
        val zoomToCourierLocationCommand = ZoomToCourierLocationCommand(latLng, zoom)
        mViewCommands.beforeApply(zoomToCourierLocationCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.zoomToCourierLocation(latLng, zoom)
        }
        
        mViewCommands.afterApply(zoomToCourierLocationCommand)
    }

    /**
     * The loop variable is v because the parameter view already names the Android View that the
     * message is shown against.
     */
    override fun showMessage(message: Int, view: View) {
        val showMessageCommand = ShowMessageCommand(message, view)
        mViewCommands.beforeApply(showMessageCommand)
        
        if (hasNotView()) return
        
        for (v in mViews) {
            v.showMessage(message, view)
        }
        
        mViewCommands.afterApply(showMessageCommand)
    }

    /**
     * This is the String overload of showMessage. Its command class has the suffix 1 to keep it
     * apart from the Int overload, although both use the tag showMessage.
     */
    override fun showMessage(message: String, view: View) {
        val showMessage1Command = ShowMessage1Command(message, view)
        mViewCommands.beforeApply(showMessage1Command)
        
        if (hasNotView()) return
        
        for (v in mViews) {
            v.showMessage(message, view)
        }
        
        mViewCommands.afterApply(showMessage1Command)
    }

    /**
     * The action lambda is captured in the command, so a message queued while detached still hands
     * the same callback to the view when it is replayed.
     */
    override fun showMessageWithAction(
        message: Int,
        actionText: Int,
        messageView: View,
        action: () -> Unit
    ) {
        val showMessageWithActionCommand = ShowMessageWithActionCommand(message, actionText, messageView, action)
        mViewCommands.beforeApply(showMessageWithActionCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageWithAction(message, actionText, messageView, action)
        }
        
        mViewCommands.afterApply(showMessageWithActionCommand)
    }

    /**
     * This is the String toast. Its Int counterpart below has its own command class,
     * ShowMessageToast1Command.
     */
    override fun showMessageToast(message: String) {
        val showMessageToastCommand = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(showMessageToastCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageToast(message)
        }
        
        mViewCommands.afterApply(showMessageToastCommand)
    }

    override fun showMessageToast(message: Int) {
        val showMessageToast1Command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(showMessageToast1Command)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageToast(message)
        }
        
        mViewCommands.afterApply(showMessageToast1Command)
    }

    /**
     * Each show or hide is queued separately. While detached, showProgressBar(true) followed by
     * showProgressBar(false) replays both in that order, so false is applied last.
     */
    override fun showProgressBar(show: Boolean) {
        val showProgressBarCommand = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(showProgressBarCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showProgressBar(show)
        }
        
        mViewCommands.afterApply(showProgressBarCommand)
    }

    /**
     * The success and error overloads below follow the same flow. Each overload has its own
     * command class but shares its tag with the other overload of the same name.
     */
    override fun showMessageSuccess(message: String) {
        val showMessageSuccessCommand = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(showMessageSuccessCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageSuccess(message)
        }
        
        mViewCommands.afterApply(showMessageSuccessCommand)
    }

    override fun showMessageSuccess(message: Int) {
        val showMessageSuccess1Command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(showMessageSuccess1Command)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageSuccess(message)
        }
        
        mViewCommands.afterApply(showMessageSuccess1Command)
    }

    override fun showMessageError(message: String) {
        val showMessageErrorCommand = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(showMessageErrorCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageError(message)
        }
        
        mViewCommands.afterApply(showMessageErrorCommand)
    }

    override fun showMessageError(message: Int) {
        val showMessageError1Command = ShowMessageError1Command(message)
        mViewCommands.beforeApply(showMessageError1Command)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.showMessageError(message)
        }
        
        mViewCommands.afterApply(showMessageError1Command)
    }

    /**
     * The command keeps the FragmentActivity reference until it is applied and removed, including
     * the time it waits for a view to attach.
     */
    override fun closeKeyboard(activity: FragmentActivity) {
        val closeKeyboardCommand = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(closeKeyboardCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.closeKeyboard(activity)
        }
        
        mViewCommands.afterApply(closeKeyboardCommand)
    }

    /**
     * openKeyboard takes no arguments, so its command carries no data and only repeats the call.
     */
    override fun openKeyboard() {
        val openKeyboardCommand = OpenKeyboardCommand()
        mViewCommands.beforeApply(openKeyboardCommand)
        
        if (hasNotView()) return
        
        for (view in mViews) {
            view.openKeyboard()
        }
        
        mViewCommands.afterApply(openKeyboardCommand)
    }

    /**
     * This is the replay form of drawPolyline. The tag string and the strategy class go to
     * ViewCommand, and apply repeats the call with the stored options on whichever view Moxy
     * passes in.
     */
    inner class DrawPolylineCommand(
        val polylineOptions: PolylineOptions
    ) : ViewCommand<HistoryMapView>(
        "drawPolyline",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.drawPolyline(polylineOptions)
        }
    }

    /**
     * Has no constructor parameters because clearMap has no arguments to carry.
     */
    inner class ClearMapCommand : ViewCommand<HistoryMapView>(
        "clearMap",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.clearMap()
        }
    }

    /**
     * Holds the MarkerOptions from the original call, so a replayed marker matches what the
     * presenter sent.
     */
    inner class AddMarkerCommand(
        val marker: MarkerOptions
    ) : ViewCommand<HistoryMapView>(
        "addMarker",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.addMarker(marker)
        }
    }

    inner class AddCameraUpdateFactoryCommand(
        val update: CameraUpdate
    ) : ViewCommand<HistoryMapView>(
        "addCameraUpdateFactory",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.addCameraUpdateFactory(update)
        }
    }

    inner class SetLocationAddressCommand(
        val text: String
    ) : ViewCommand<HistoryMapView>(
        "setLocationAddress",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.setLocationAddress(text)
        }
    }

    inner class SetCourierAddressCommand(
        val text: String
    ) : ViewCommand<HistoryMapView>(
        "setCourierAddress",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.setCourierAddress(text)
        }
    }

    /**
     * Stores both arguments so that apply can repeat zoomToCourierLocation exactly.
     */
    inner class ZoomToCourierLocationCommand(
        val latLng: LatLng,
        val zoom: Float
    ) : ViewCommand<HistoryMapView>(
        "zoomToCourierLocation",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.zoomToCourierLocation(latLng, zoom)
        }
    }

    /**
     * The Android View is stored as views because apply's own parameter is named view and holds
     * the HistoryMapView.
     */
    inner class ShowMessageCommand(
        val message: Int,
        val views: View
    ) : ViewCommand<HistoryMapView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessage(message, views)
        }
    }

    /**
     * Shares the tag showMessage with ShowMessageCommand. Under OneExecutionStateStrategy, removal
     * goes by command object, so the shared tag does not let one command remove the other.
     */
    inner class ShowMessage1Command(
        val message: String,
        val views: View
    ) : ViewCommand<HistoryMapView>(
        "showMessage",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessage(message, views)
        }
    }

    /**
     * All four arguments are kept, including the action lambda, so apply passes the view the same
     * callback the presenter supplied.
     */
    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ) : ViewCommand<HistoryMapView>(
        "showMessageWithAction",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(
        val message: String
    ) : ViewCommand<HistoryMapView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Int form of showMessageToast. The suffix 1 separates it from the String form, which shares
     * the tag showMessageToast.
     */
    inner class ShowMessageToast1Command(
        val message: Int
    ) : ViewCommand<HistoryMapView>(
        "showMessageToast",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Carries a single Boolean, so each queued progress change replays with its own value.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean
    ) : ViewCommand<HistoryMapView>(
        "showProgressBar",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(
        val message: String
    ) : ViewCommand<HistoryMapView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageSuccess(message)
        }
    }

    /**
     * Int form of showMessageSuccess, separated by the suffix 1 from the String form with the same
     * tag.
     */
    inner class ShowMessageSuccess1Command(
        val message: Int
    ) : ViewCommand<HistoryMapView>(
        "showMessageSuccess",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(
        val message: String
    ) : ViewCommand<HistoryMapView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageError(message)
        }
    }

    /**
     * Int form of showMessageError, separated by the suffix 1 from the String form with the same
     * tag.
     */
    inner class ShowMessageError1Command(
        val message: Int
    ) : ViewCommand<HistoryMapView>(
        "showMessageError",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.showMessageError(message)
        }
    }

    /**
     * Holds the activity passed to closeKeyboard, so a replay closes the keyboard for that same
     * activity.
     */
    inner class CloseKeyboardCommand(
        val activity: FragmentActivity
    ) : ViewCommand<HistoryMapView>(
        "closeKeyboard",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Like ClearMapCommand, this command has no fields because openKeyboard takes no arguments.
     */
    inner class OpenKeyboardCommand : ViewCommand<HistoryMapView>(
        "openKeyboard",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: HistoryMapView) {
            view.openKeyboard()
        }
    }
}

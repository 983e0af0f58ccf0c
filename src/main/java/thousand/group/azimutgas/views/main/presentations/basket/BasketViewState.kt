/*
 * Records and forwards every BasketView call for Moxy. Each override wraps its arguments in a
 * ViewCommand, hands it to mViewCommands, calls the same method on each attached view, then tells
 * the queue it was applied. All commands use OneExecutionStateStrategy, so beforeApply appends the
 * command to the queue and afterApply removes it. If hasNotView() is true, the loop and afterApply
 * are skipped and the command stays queued. When a view later attaches, Moxy replays it through
 * the command's apply() and removes it, so the call reaches a view once. The inner command classes
 * keep each argument as a field for that replay.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

/**
 * The overrides cover the basket methods and the members coming through BaseMvpView, so each call
 * on the view goes through this queue. With two views attached, the method runs twice, once per
 * view, but afterApply runs once and removes the single queued command.
 */
class `BasketView$$State` : MvpViewState<BasketView>(), BasketView {
  /**
   * Example: if this is called with a resource id while the screen is detached, the command stays
   * in the queue. On attach, the view gets setToolbarTitle with that id, and then the command is
   * removed.
   */
  override fun setToolbarTitle(textRes: Int) {
    val viewCommand = SetToolbarTitleCommand(textRes)
    // beforeApply has to run before the view loop, so that the command is queued even when no view
    // is attached. Only afterApply takes it out again.
    mViewCommands.beforeApply(viewCommand)
    // hasNotView() is true when no view is in mViews. In that case, only the queued command is
    // left for replay.
    if (!hasNotView()) {
      for (view in mViews) {
        view.setToolbarTitle(textRes)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  /**
   * apply() is the replay path Moxy uses after attach, and it calls the view with the textRes
   * captured at call time.
   */
  public inner class SetToolbarTitleCommand(
    @JvmField
    val textRes: Int
  ) : ViewCommand<BasketView>("setToolbarTitle", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.setToolbarTitle(textRes)
    }
  }

  /**
   * Two calls made while detached both stay queued under this strategy and are replayed in the
   * order issued, so the later list is applied last.
   */
  override fun setBasketList(list: List<BasketGood>) {
    val viewCommand = SetBasketListCommand(list)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.setBasketList(list)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class SetBasketListCommand(
    @JvmField
    val list: List<BasketGood>
  ) : ViewCommand<BasketView>("setBasketList", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.setBasketList(list)
    }
  }

  /**
   * The position is replayed as it was captured. If setBasketList and deleteBasketItem are both
   * queued while detached, replay runs them in the order they were called.
   */
  override fun deleteBasketItem(position: Int) {
    val viewCommand = DeleteBasketItemCommand(position)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.deleteBasketItem(position)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class DeleteBasketItemCommand(
    @JvmField
    val position: Int
  ) : ViewCommand<BasketView>("deleteBasketItem", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.deleteBasketItem(position)
    }
  }

  /**
   * A true call and a false call made while detached are both replayed, so the one issued last is
   * the one applied last.
   */
  override fun showEmptyText(show: Boolean) {
    val viewCommand = ShowEmptyTextCommand(show)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showEmptyText(show)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowEmptyTextCommand(
    @JvmField
    val show: Boolean
  ) : ViewCommand<BasketView>("showEmptyText", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showEmptyText(show)
    }
  }

  /**
   * The command is dropped once it has run. A view that attaches later does not get setBasketDecor
   * again unless the presenter calls it again.
   */
  override fun setBasketDecor(spaceDim: Int) {
    val viewCommand = SetBasketDecorCommand(spaceDim)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.setBasketDecor(spaceDim)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class SetBasketDecorCommand(
    @JvmField
    val spaceDim: Int
  ) : ViewCommand<BasketView>("setBasketDecor", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.setBasketDecor(spaceDim)
    }
  }

  /**
   * Worked example with one view attached: setPriceText(text) queues a SetPriceTextCommand, passes
   * text to the view, and then afterApply removes the command. This leaves the queue as it was
   * before the call.
   */
  override fun setPriceText(text: String) {
    val viewCommand = SetPriceTextCommand(text)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.setPriceText(text)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class SetPriceTextCommand(
    @JvmField
    val text: String
  ) : ViewCommand<BasketView>("setPriceText", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.setPriceText(text)
    }
  }

  /**
   * show is captured as a Boolean value in the command, so later calls do not alter a command that
   * is already queued.
   */
  override fun showSwipe(show: Boolean) {
    val viewCommand = ShowSwipeCommand(show)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showSwipe(show)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowSwipeCommand(
    @JvmField
    val show: Boolean
  ) : ViewCommand<BasketView>("showSwipe", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showSwipe(show)
    }
  }

  /**
   * This method takes no arguments, so its command has no fields. A new command object is still
   * created and queued for each call.
   */
  override fun setBasketAdapter() {
    val viewCommand = SetBasketAdapterCommand()
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.setBasketAdapter()
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class SetBasketAdapterCommand :
      ViewCommand<BasketView>("setBasketAdapter", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.setBasketAdapter()
    }
  }

  /**
   * All four arguments, including the BasketGood model and its position, are stored in
   * ShowDeleteDialogCommand. A call made while detached can therefore still open the dialog with
   * the same data after attach.
   */
  override fun showDeleteDialog(
    title: Int,
    message: Int,
    model: BasketGood,
    position: Int
  ) {
    val viewCommand = ShowDeleteDialogCommand(title, message, model, position)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showDeleteDialog(title, message, model, position)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowDeleteDialogCommand(
    @JvmField
    val title: Int,
    @JvmField
    val message: Int,
    @JvmField
    val model: BasketGood,
    @JvmField
    val position: Int
  ) : ViewCommand<BasketView>("showDeleteDialog", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showDeleteDialog(title, message, model, position)
    }
  }

  /**
   * position and model are forwarded together. Queued updates replay in call order, so the last
   * update for a given position is applied last.
   */
  override fun updateBasketItemCount(position: Int, model: BasketGood) {
    val viewCommand = UpdateBasketItemCountCommand(position, model)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.updateBasketItemCount(position, model)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class UpdateBasketItemCountCommand(
    @JvmField
    val position: Int,
    @JvmField
    val model: BasketGood
  ) : ViewCommand<BasketView>("updateBasketItemCount", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.updateBasketItemCount(position, model)
    }
  }

  /**
   * Like the other commands, a call made while detached is carried out once on attach and is not
   * repeated on any later attach.
   */
  override fun openFormOrderFragment(totalCount: Int) {
    val viewCommand = OpenFormOrderFragmentCommand(totalCount)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.openFormOrderFragment(totalCount)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class OpenFormOrderFragmentCommand(
    @JvmField
    val totalCount: Int
  ) : ViewCommand<BasketView>("openFormOrderFragment", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.openFormOrderFragment(totalCount)
    }
  }

  /**
   * The messageView reference stays in the command until the command is applied and removed,
   * including the whole time no view is attached.
   */
  override fun showMessage(message: Int, messageView: View) {
    val viewCommand = ShowMessageCommand(message, messageView)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessage(message, messageView)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageCommand(
    @JvmField
    val message: Int,
    @JvmField
    val messageView: View
  ) : ViewCommand<BasketView>("showMessage", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessage(message, messageView)
    }
  }

  /**
   * Two inner classes cannot share a name, so this String overload uses ShowMessage1Command. Both
   * showMessage commands carry the same tag, "showMessage", and differ in class and field type.
   */
  override fun showMessage(message: String, messageView: View) {
    val viewCommand = ShowMessage1Command(message, messageView)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessage(message, messageView)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessage1Command(
    @JvmField
    val message: String,
    @JvmField
    val messageView: View
  ) : ViewCommand<BasketView>("showMessage", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessage(message, messageView)
    }
  }

  /**
   * The action lambda is captured with the command and passed to the view unchanged. This class
   * never invokes it.
   */
  override fun showMessageWithAction(
    message: Int,
    actionText: Int,
    messageView: View,
    action: () -> Unit
  ) {
    val viewCommand = ShowMessageWithActionCommand(message, actionText, messageView, action)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageWithAction(message, actionText, messageView, action)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageWithActionCommand(
    @JvmField
    val message: Int,
    @JvmField
    val actionText: Int,
    @JvmField
    val messageView: View,
    @JvmField
    val action: () -> Unit
  ) : ViewCommand<BasketView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageWithAction(message, actionText, messageView, action)
    }
  }

  /**
   * The String and Int overloads of showMessageToast each get their own command class. Both use
   * the tag "showMessageToast".
   */
  override fun showMessageToast(message: String) {
    val viewCommand = ShowMessageToastCommand(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageToast(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageToastCommand(
    @JvmField
    val message: String
  ) : ViewCommand<BasketView>("showMessageToast", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageToast(message)
    }
  }

  /**
   * The Int overload's command is named ShowMessageToast1Command, so it does not clash with the
   * String overload's class.
   */
  override fun showMessageToast(message: Int) {
    val viewCommand = ShowMessageToast1Command(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageToast(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageToast1Command(
    @JvmField
    val message: Int
  ) : ViewCommand<BasketView>("showMessageToast", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageToast(message)
    }
  }

  /**
   * Each call creates its own command, so n calls made while detached leave n commands queued.
   * They are replayed in order on attach.
   */
  override fun showProgressBar(show: Boolean) {
    val viewCommand = ShowProgressBarCommand(show)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showProgressBar(show)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowProgressBarCommand(
    @JvmField
    val show: Boolean
  ) : ViewCommand<BasketView>("showProgressBar", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showProgressBar(show)
    }
  }

  /**
   * This follows the same queue, forward and remove sequence as the other methods. Only the String
   * message is captured.
   */
  override fun showMessageSuccess(message: String) {
    val viewCommand = ShowMessageSuccessCommand(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageSuccess(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageSuccessCommand(
    @JvmField
    val message: String
  ) : ViewCommand<BasketView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageSuccess(message)
    }
  }

  /**
   * The Int overload is paired with ShowMessageSuccess1Command, and its message is replayed
   * exactly as it was passed in.
   */
  override fun showMessageSuccess(message: Int) {
    val viewCommand = ShowMessageSuccess1Command(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageSuccess(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageSuccess1Command(
    @JvmField
    val message: Int
  ) : ViewCommand<BasketView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageSuccess(message)
    }
  }

  /**
   * showMessageError takes the same two-overload form as the success and toast messages, with one
   * command class per parameter type.
   */
  override fun showMessageError(message: String) {
    val viewCommand = ShowMessageErrorCommand(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageError(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageErrorCommand(
    @JvmField
    val message: String
  ) : ViewCommand<BasketView>("showMessageError", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageError(message)
    }
  }

  /**
   * A queued Int error message is delivered once on attach, then removed by afterApply.
   */
  override fun showMessageError(message: Int) {
    val viewCommand = ShowMessageError1Command(message)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.showMessageError(message)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class ShowMessageError1Command(
    @JvmField
    val message: Int
  ) : ViewCommand<BasketView>("showMessageError", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.showMessageError(message)
    }
  }

  /**
   * The FragmentActivity passed in is stored in the command and handed to the view on replay. It
   * is not looked up again at that time.
   */
  override fun closeKeyboard(activity: FragmentActivity) {
    val viewCommand = CloseKeyboardCommand(activity)
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.closeKeyboard(activity)
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  public inner class CloseKeyboardCommand(
    @JvmField
    val activity: FragmentActivity
  ) : ViewCommand<BasketView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.closeKeyboard(activity)
    }
  }

  /**
   * With no arguments, the command only records that the call happened. Replay calls
   * openKeyboard() once on the view that attaches.
   */
  override fun openKeyboard() {
    val viewCommand = OpenKeyboardCommand()
    mViewCommands.beforeApply(viewCommand)
    if (!hasNotView()) {
      for (view in mViews) {
        view.openKeyboard()
      }
      this.mViewCommands.afterApply(viewCommand)
    }
  }

  /**
   * This is the last command class. Like the others, it uses OneExecutionStateStrategy, so it is
   * removed from the queue after its single replay.
   */
  public inner class OpenKeyboardCommand :
      ViewCommand<BasketView>("openKeyboard", OneExecutionStateStrategy::class.java) {
    public override fun apply(view: BasketView) {
      view.openKeyboard()
    }
  }
}

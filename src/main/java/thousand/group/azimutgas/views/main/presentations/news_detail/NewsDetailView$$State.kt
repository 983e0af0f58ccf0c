/*
 * Stands between NewsDetailPresenter and its attached views. Each NewsDetailView call becomes a
 * command object, which is queued and then forwarded to every attached view. Every method runs the
 * same steps in order: build the command, pass it to beforeApply, return early when no view is
 * attached, call each view, then call afterApply. Every command is tagged with
 * OneExecutionStateStrategy. Under that strategy Moxy keeps a command queued until it has reached
 * a view once and then drops it. So a call made while the screen is detached is delivered once
 * when a view attaches, and not again after that.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

/**
 * Overloaded view methods get separate command classes with a 1 suffix, but these share the same
 * tag string, such as showMessage.
 */
class `NewsDetailView$$State` : MvpViewState<NewsDetailView>(), NewsDetailView {
    override fun setTitle(resId: Int) {
        val command = SetTitleCommand(resId)
        // This must come before the view check, so the command is queued even when no view is
        // attached; that queue is what replays it later.
        mViewCommands.beforeApply(command)
        // With no view attached, the call ends here and the command stays queued, because
        // afterApply is never reached to remove it.
        if (hasNotView()) return
        // mViews can hold several views, and each one gets the same call with the same arguments.
        for (newsDetailView in mViews) {
            newsDetailView.setTitle(resId)
        }
        // Under OneExecutionStateStrategy this removes the command from the queue, because the
        // attached views have already received it; a view attached later will not see it again.
        mViewCommands.afterApply(command)
    }

    override fun setWebViewParams() {
        val command = SetWebViewParamsCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.setWebViewParams()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The full HTML string stays in the command while it waits in the queue, so a large page stays
     * in memory until a view takes it.
     */
    override fun loadData(htmlString: String, mime: String) {
        val command = LoadDataCommand(htmlString, mime)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.loadData(htmlString, mime)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The command holds the View argument, so if no view is attached, that View stays referenced
     * until the command is replayed.
     */
    override fun showMessage(@StringRes message: Int, views: View) {
        val command = ShowMessageCommand(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessage(message: String, views: View) {
        // Uses a separate command class from the Int overload, but the same showMessage tag.
        val command = ShowMessage1Command(message, views)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessage(message, views)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageWithAction(
        @StringRes message: Int,
        @StringRes actionText: Int,
        views: View,
        action: () -> Unit
    ) {
        // The action lambda is stored as it is, so on replay the view receives the same lambda
        // object with whatever it captured.
        val command = ShowMessageWithActionCommand(message, actionText, views, action)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageWithAction(message, actionText, views, action)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(message: String) {
        val command = ShowMessageToastCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageToast(@StringRes message: Int) {
        val command = ShowMessageToast1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageToast(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * NewsDetailPresenter calls this from its request and from the web callbacks. Each call is a
     * separate queued command, so while the view is detached several show and hide calls can build
     * up and are replayed in order.
     */
    override fun showProgressBar(show: Boolean) {
        val command = ShowProgressBarCommand(show)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showProgressBar(show)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(message: String) {
        val command = ShowMessageSuccessCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageSuccess(@StringRes message: Int) {
        val command = ShowMessageSuccess1Command(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageSuccess(message)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * NewsDetailPresenter routes both non-200 responses and failed requests through this String
     * overload.
     */
    override fun showMessageError(message: String) {
        val command = ShowMessageErrorCommand(message)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageError(message)
        }
        mViewCommands.afterApply(command)
    }

    override fun showMessageError(@StringRes error: Int) {
        val command = ShowMessageError1Command(error)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.showMessageError(error)
        }
        mViewCommands.afterApply(command)
    }

    override fun closeKeyboard(activity: FragmentActivity) {
        // The command keeps a reference to the FragmentActivity until some view receives it.
        val command = CloseKeyboardCommand(activity)
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.closeKeyboard(activity)
        }
        mViewCommands.afterApply(command)
    }

    override fun openKeyboard() {
        val command = OpenKeyboardCommand()
        mViewCommands.beforeApply(command)
        if (hasNotView()) return
        for (newsDetailView in mViews) {
            newsDetailView.openKeyboard()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Each command class only stores its arguments and repeats one view call in apply. The first
     * constructor argument is the tag, and the second picks the strategy class.
     */
    inner class SetTitleCommand(
        val text: Int
    ) : ViewCommand<NewsDetailView>("setTitle", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.setTitle(text)
        }
    }

    inner class SetWebViewParamsCommand :
        ViewCommand<NewsDetailView>("setWebViewParams", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.setWebViewParams()
        }
    }

    /**
     * Replaying this command loads the same HTML and MIME type into the web view of a view that
     * attaches later.
     */
    inner class LoadDataCommand(
        val htmlString: String,
        val mime: String
    ) : ViewCommand<NewsDetailView>("loadData", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.loadData(htmlString, mime)
        }
    }

    inner class ShowMessageCommand(
        val message: Int, val views: View
    ) : ViewCommand<NewsDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessage1Command(
        val message: String, val views: View
    ) : ViewCommand<NewsDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessage(message, views)
        }
    }

    inner class ShowMessageWithActionCommand(
        val message: Int,
        val actionText: Int,
        val views: View,
        val action: () -> Unit
    ) : ViewCommand<NewsDetailView>("showMessageWithAction", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageWithAction(message, actionText, views, action)
        }
    }

    inner class ShowMessageToastCommand(
        val message: String
    ) : ViewCommand<NewsDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageToast(message)
        }
    }

    inner class ShowMessageToast1Command(
        val message: Int
    ) : ViewCommand<NewsDetailView>("showMessageToast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageToast(message)
        }
    }

    /**
     * Calls with true and with false create separate instances, and each instance is replayed
     * once.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean
    ) : ViewCommand<NewsDetailView>("showProgressBar", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showProgressBar(show)
        }
    }

    inner class ShowMessageSuccessCommand(
        val message: String
    ) : ViewCommand<NewsDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageSuccess1Command(
        val message: Int
    ) : ViewCommand<NewsDetailView>("showMessageSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageSuccess(message)
        }
    }

    inner class ShowMessageErrorCommand(
        val message: String
    ) : ViewCommand<NewsDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageError(message)
        }
    }

    inner class ShowMessageError1Command(
        val message: Int
    ) : ViewCommand<NewsDetailView>("showMessageError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.showMessageError(message)
        }
    }

    inner class CloseKeyboardCommand(
        val activity: FragmentActivity
    ) : ViewCommand<NewsDetailView>("closeKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.closeKeyboard(activity)
        }
    }

    /**
     * Takes no arguments, like SetWebViewParamsCommand, so apply just repeats the call.
     */
    inner class OpenKeyboardCommand :
        ViewCommand<NewsDetailView>("openKeyboard", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailView) {
            view.openKeyboard()
        }
    }
}

/*
 * Presenter for the launcher screen. It gets its context, resources and AuthInteractor through the
 * constructor, and in onStart it sends the view either to the main activity or to log-in, based on
 * whether a user is saved.
 */
package thousand.group.azimutgas.views.auth.presentations.activity

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.auth.interactors.AuthInteractor

@InjectViewState
class AuthPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: AuthInteractor
) : BasePresenter<AuthView>() {

    companion object {
        const val TAG = "AuthPresenter"
    }

    /**
     * Returns the context injected at construction, so it is never null here.
     */
    override fun getContext(): Context? = context

    /**
     * Runs once, on the first attach: a saved user goes straight to the main screen, anyone else
     * to the log-in screen.
     */
    override fun onStart() {
        val isUserSaved = interactor.isUserSaved()
        Log.i(TAG, "isUserSaved: $isUserSaved")

        if (isUserSaved) {
            // The choice depends only on the saved flag from the interactor, not on whether a
            // token or user model exists.
            viewState.openMainActivity()
        } else {
            viewState.openLoginFragment()
        }
    }

    override fun onFinish() {
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }
}

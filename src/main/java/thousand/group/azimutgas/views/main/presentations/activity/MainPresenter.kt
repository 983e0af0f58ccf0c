package thousand.group.azimutgas.views.main.presentations.activity

import android.content.Context
import android.content.Intent
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.main.interactors.MainInteractor

@InjectViewState
class MainPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: MainInteractor
) : BasePresenter<MainView>() {

    companion object {
        const val TAG = "MainPresenter"

        /**
         * The action MyFirebaseMessagingService puts on the notification's intent.
         */
        const val ACTION_PUSH = "title"
    }

    private var action: String? = null
    private var deviceToken: String? = null

    override fun getContext(): Context? = context

    /**
     * The other presenters broadcast these actions; the activity is the only one that can act on
     * them.
     */
    override fun onStart() {
        registerGlobalReceiver(
            "ACTION_SET_TO_FULL_SCREEN",
            "ACTION_SET_TO_NORMAL_SCREEN",
            "ACTION_LOCATION_REQUEST_ON",
            "ACTION_LOCATION_REQUEST_OFF",
            "ACTION_REFRESH"
        )

        setGlobalReceiverCallback { intent: Intent ->
            Log.i(TAG, "Received: ${intent.action}")

            when (intent.action) {
                "ACTION_SET_TO_FULL_SCREEN" -> viewState.setToFullScreen()
                "ACTION_SET_TO_NORMAL_SCREEN" -> viewState.setToNormalScreen()
                "ACTION_LOCATION_REQUEST_ON" -> viewState.startLocationService()
                "ACTION_LOCATION_REQUEST_OFF" -> viewState.stopLocationService()
                "ACTION_REFRESH" -> viewState.refreshActivity()
            }
        }
    }

    override fun onFinish() {
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    fun parseIntent(intent: Intent) {
        action = intent.action
        Log.i(TAG, "Action: $action")
    }

    /**
     * The push notification's intent opens the order history; any other start opens home.
     */
    fun checkAction() {
        if (action == ACTION_PUSH) {
            viewState.openHistoryFragment()
        } else {
            viewState.openHomeFragment()
        }
    }

    fun setDeviceToken(token: String) {
        deviceToken = token
    }

    /**
     * Sends the device token to the server; the user it returns is saved. The language stays the
     * one stored on this device, because the server's code is not a locale code.
     */
    fun updateUser() {
        val token = deviceToken ?: return

        val disposable = interactor.auth(token, resourceManager.getString(R.string.field_android))
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body() != null}")

                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    response.body()?.let { user ->
                        interactor.saveUser(user)
                        interactor.saveAccessToken(user.remember_token)
                        interactor.setPush(user.push)
                        interactor.setAudio(user.sound)
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }
}

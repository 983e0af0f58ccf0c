/*
 * Backs the profile-edit screen: it shows the user passed in the arguments, keeps the camera
 * permission flag, photo URI, bitmap and device token that the view hands it, and sends edits to
 * the server through the interactor. parseBundle must run before onStart, or there is no user to
 * show. setDeviceToken should run before sendNameAndSurname, since the token field is built from
 * whatever was last stored. A picked photo goes loadPhoto → scaled bitmap → sendToServer as a
 * multipart avatar upload. Both uploads save the returned user and its remember_token on a 200
 * reply with a body, and report every other outcome through the view.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import okhttp3.RequestBody

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.BitmapHelper
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.interactors.ProfileEditInteractor
import thousand.group.atlas.global.service.ServerConfig

@InjectViewState
class ProfileEditPresenter(private val context: Context,
                           private val resourceManager: ResourceManager,
                           private val interactor: ProfileEditInteractor)
    : BasePresenter<ProfileEditView>() {
    override fun getContext(): Context = context

    private var id: Int = 0
    /**
     * Parcelable user from BUNDLE_MODEL; while null, onStart fills nothing.
     */
    private var model: User? = null
    private var permTakePhoto: Boolean = false
    private var photoUri: Uri? = null
    private var photoBitmap: Bitmap? = null
    private var deviceToken: String? = null
    /**
     * One map kept for the presenter's life; each sendNameAndSurname call overwrites the same four
     * keys rather than building a new map.
     */
    private var params: MutableMap<String, RequestBody> = mutableMapOf()

    override fun onStart() {
        if (model != null) {
            // The user's avatar value is a path appended to the server base URL.
            viewState.setAvatar(ServerConfig.baseUrl + model!!.avatar)

            // Names are set only when both are present; if either is null, neither field is
            // filled.
            if (model!!.first_name != null && model!!.last_name != null) {
                viewState.setFirstName(model!!.first_name!!)
                viewState.setLastName(model!!.last_name!!)
            }
        }
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
    }

    override fun internetSuccess() {}

    override fun internetError() {}

    fun parseBundle(args: Bundle?) {
        if (args != null) {
            // A missing key leaves id at 0.
            id = args.getInt("BUNDLE_ID", 0)
            model = args.getParcelable("BUNDLE_MODEL")
        }
    }

    fun setPermittedTakePhoto(perm: Boolean) {
        this.permTakePhoto = perm
    }

    fun isPermittedTakePhoto(): Boolean {
        return this.permTakePhoto
    }

    fun setPhotoUri(photoUri: Uri?) {
        this.photoUri = photoUri
    }

    fun getPhotoUri(): Uri? {
        return this.photoUri
    }

    fun getBitmap(): Bitmap? {
        return photoBitmap
    }

    fun setDeviceToken(deviceToken: String) {
        this.deviceToken = deviceToken
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.photoBitmap = bitmap
    }

    /**
     * Builds an intent for this app's system details settings page, with the scheme from the
     * field_package string and the package name as the scheme-specific part; the view launches it.
     */
    fun parseSettingsParams() {
        val uri: Uri = Uri.fromParts(
                resourceManager.getString(R.string.field_package),
                context.packageName, null)
        val intent: Intent = Intent()

        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = uri

        viewState.openSettings(intent)
    }

    fun loadPhoto(uri: Uri) {
        // The decoded bitmap is bounded by the _100sdp and _130sdp dimensions, truncated to whole
        // pixels, and goes straight to upload without being stored in photoBitmap.
        BitmapHelper.getBitmapFromUri(
                context, uri,
                resourceManager.getDimension(R.dimen._100sdp).toInt(),
                resourceManager.getDimension(R.dimen._130sdp).toInt()) { bitmap ->
            sendToServer(bitmap)
        }
    }

    fun sendNameAndSurname(nameEdit: Editable?, surnameEdit: Editable?) {
        // Null or empty input becomes an empty string and anything else is trimmed, so "  Ann "
        // gives "Ann" and "   " gives an empty string.
        val name: CharSequence = if (nameEdit != null && nameEdit.isNotEmpty()) nameEdit.trim() else ""
        val surname: CharSequence = if (surnameEdit != null && surnameEdit.isNotEmpty()) surnameEdit.trim() else ""

        params["first_name"] = RequestBodyHelper.getRequestBodyText(name)
        params["last_name"] = RequestBodyHelper.getRequestBodyText(surname)
        params["device_type"] = RequestBodyHelper.getRequestBodyText(resourceManager.getString(R.string.field_android))
        params["device_token"] = RequestBodyHelper.getRequestBodyText(deviceToken);

        // The progress bar turns on at subscription, and doFinally turns it off after both success
        // and error.
        connect(interactor.userEdit(params)
                .doOnSubscribe {
                    viewState.showProgressBar(true)
                }
                .doFinally {
                    viewState.showProgressBar(false)
                }
                .subscribe({ response ->
                    Log.i(TAG, "Code: ${response.code()}")
                    Log.i(TAG, "Body: ${response.body()}")

                    // Only code 200 counts as success; a 200 with a null body saves nothing, shows
                    // no message and stays on the screen.
                    if (response.code() == 200) {
                        val user = response.body()

                        if (user != null) {
                            interactor.saveUser(user)
                            // The token from the returned user replaces the stored access token.
                            interactor.saveAccessToken(user.remember_token)

                            // The screen closes only after the user and token are saved.
                            viewState.goBack()
                        }
                    } else viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                }, { e ->
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                }))
    }

    private fun sendToServer(bitmap: Bitmap) {
        Log.i(TAG, "sendToServer -> bitmap: $bitmap")

        // The bitmap is wrapped as the "avatar" form field; if the helper returns null, no request
        // is made and the view gets no feedback.
        val part = RequestBodyHelper.getMultipartData("avatar", bitmap)

        if (part != null) {
            connect(interactor.uploadPhoto(part)
                    .doOnSubscribe {
                        viewState.showProgressBar(true)
                    }
                    .doFinally {
                        viewState.showProgressBar(false)
                    }
                    .subscribe({ response ->
                        Log.i(TAG, "Code: ${response.code()}")
                        Log.i(TAG, "Body: ${response.body()}")

                        if (response.code() == 200) {
                            val user = response.body()

                            if (user != null) {
                                interactor.saveUser(user)
                                interactor.saveAccessToken(user.remember_token)

                                viewState.showMessageSuccess(R.string.message_success_photo_is_uploaded)
                                // The avatar is refreshed from the server's returned path, not
                                // from the local bitmap.
                                viewState.setAvatar(ServerConfig.baseUrl + user.avatar)
                            }
                        } else viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                    }, { e ->
                        viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                    }))
        }
    }

    companion object {
        /**
         * Used as the log tag and passed to the error helpers.
         */
        const val TAG = "ProfileEditPresenter"
    }
}

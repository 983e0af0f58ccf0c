/*
 * Runs the sign-up profile screen: it sets the title on start, hides the progress bar on finish,
 * opens this app's system settings page, and sends two kinds of server request. A picked image URI
 * is decoded to a bounded bitmap, wrapped as an "avatar" multipart part and uploaded. First and
 * last names are trimmed, stored in a shared params map and sent as an edit request. For both
 * requests the progress bar is shown while they run, and a 200 reply with a body saves the user,
 * the access flag and remember_token through the interactor before the view is updated. Each
 * subscription is passed to connect.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import thousand.group.azimutgas.views.auth.interactors.RegeditInteractor
import thousand.group.atlas.global.service.ServerConfig

@InjectViewState
class RegeditPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: RegeditInteractor
):BasePresenter<RegeditView>(){
    override fun getContext(): Context = context

    companion object {
        const val TAG: String = "RegeditPresenter"
    }

    override fun onStart() {
        viewState.setTitle(R.string.label_sign_up)
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
    }

    private var isPermittedTakePhoto:Boolean = false
    fun setPermittedTakePhoto(perm: Boolean) { isPermittedTakePhoto = perm }
    var bitmap:Bitmap? = null
    var photoUri:Uri? = null

    fun parseSettingsParams(){
        // The URI scheme comes from a string resource and its part is this app's package name,
        // which the details-settings action uses to pick the app to show.
        val uri = Uri.fromParts(resourceManager.getString(R.string.field_package), context.packageName, null)
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = uri
        viewState.openSettings(intent)
    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    fun loadPhoto(uri:Uri){
        // The two dimension resources are converted to whole pixels by toInt, which truncates any
        // fraction, and bound the decoded size; the resulting bitmap goes straight to the upload.
        BitmapHelper.getBitmapFromUri(
            context,
            uri,
            resourceManager.getDimension(R.dimen._100sdp).toInt(),
            resourceManager.getDimension(R.dimen._130sdp).toInt()
        ){ photoBitmap ->
            sendToServer(photoBitmap)
        }
    }

    private fun sendToServer(bitmap:Bitmap){
        Log.i(TAG, "sendToServer -> bitmap: $bitmap")
        val part = RequestBodyHelper.getMultipartData("avatar", bitmap)
        // When the helper returns null, no request starts, so no progress bar or message appears.
        part ?: return
        val disposable = interactor.uploadPhoto(part)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")
                // Only exactly 200 counts as success; any other code, for example 201, is shown as
                // an error.
                if (response.code() != 200){
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                }else{
                    val user = response.body()
                    // A 200 with a null body changes nothing on screen; doFinally still hides the
                    // progress bar.
                    if (user != null){
                        interactor.saveUser(user)
                        interactor.saveUserAccess(true)
                        interactor.saveAccessToken(user.remember_token)
                        viewState.showMessageSuccess(R.string.message_success_photo_is_uploaded)
                        // The relative avatar path is appended to the base URL as is, with no
                        // separator added.
                        viewState.setAvatar("${ServerConfig.baseUrl}${user.avatar}")
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    /**
     * The map outlives single calls; each send overwrites both name keys before the request.
     */
    private var params:MutableMap<String, RequestBody> = mutableMapOf()

    fun sendNameAndSurname(nameEdit:Editable?, surnameEdit:Editable?){
        // Null or empty input becomes null, but whitespace-only input is not empty, so it is
        // trimmed to an empty sequence.
        val name = if (nameEdit.isNullOrEmpty()){
            null
        }else{
            nameEdit.trim()
        }
        val surname = if (surnameEdit.isNullOrEmpty()){
            null
        }else{
            surnameEdit.trim()
        }

        params["first_name"] = RequestBodyHelper.getRequestBodyText(name)
        params["last_name"] = RequestBodyHelper.getRequestBodyText(surname)


        val disposable = interactor.userEdit(params)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")
                if (response.code() != 200){
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                }else{
                    val user = response.body()
                    if (user != null){
                        interactor.saveUser(user)
                        interactor.saveUserAccess(true)
                        interactor.saveAccessToken(user.remember_token)
                        // Unlike the photo upload, a successful edit moves on to the main screen
                        // instead of showing a message.
                        viewState.openMainActivity()
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }
}

/*
 * Keeps the photo-select dialog's state and turns the dialog's inputs into view commands. The
 * delete-button flag comes from the arguments bundle and is sent to the view on start. A camera
 * request first creates a timestamped file and its content URI, and keeps that URI until the
 * result arrives. When a result comes back, the presenter reports a gallery URI or the stored
 * camera URI to the view, but only if the result is OK.
 */
package thousand.group.azimutgas.views.common.presentations.photo_select

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.arellomobile.mvp.InjectViewState
import java.io.File
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.common.interactors.PhotoSelectInteractor

@SuppressLint("CheckResult")
@InjectViewState
class PhotoSelectPresenter (
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: PhotoSelectInteractor
) : BasePresenter<PhotoSelectView>() {

    override fun getContext(): Context? { return context }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    private var showDeleteBtn = false
    private var photoUri: Uri? = null
    private var photoFile: File?= null


    override fun onFinish() {

    }

    override fun onStart() {
        // The button shows only if parseBundle has already set the flag. Otherwise it keeps the
        // default false and stays hidden.
        viewState.showDeleteBtn(showDeleteBtn)
    }


    fun setDeleteBtnVisible(show: Boolean) { showDeleteBtn = show }
    fun isDeleteBtnVisible(): Boolean { return showDeleteBtn }

    fun getPhotoUri(): Uri? {
        return photoUri
    }

    fun getPhotoFile(): File? {
        return photoFile
    }

    fun createPhotoFile(): File? {
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        storageDir?.let {
            // The name is the current time in milliseconds, for example <app external
            // files>/Pictures/1700000000000.jpg.
            val path = "${storageDir.absolutePath}/${System.currentTimeMillis()}.jpg"
            photoFile = File(path)
        }
        return photoFile
    }


    fun takePhotoClicked() {
        createPhotoFile()?.let {
            // FileProvider turns the file into a content URI the camera app can write to.
            // getUriForFile throws IllegalArgumentException if the path lies outside the
            // provider's configured paths.
            photoUri = FileProvider.getUriForFile(context,
                "thousand.group.azimutgas.fileprovider", it)
            photoUri?.let { uri -> viewState.openCamera(uri) }
        }
    }

    fun parseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        Log.i(TAG, "$requestCode, $resultCode, $data")
        // 10: gallery pick, 11: camera capture
        if (resultCode == Activity.RESULT_OK) when(requestCode) {
            10 -> data?.data?.let {
                Log.i(TAG, "Image Uri $it")
                viewState.onLoadSuccess(it)
            }
            // A capture written to EXTRA_OUTPUT may return no data, so the URI stored by
            // takePhotoClicked is reported instead. Nothing is sent if that URI was never set.
            11 -> photoUri?.let {
                Log.i(TAG, "Image Uri $it")
                viewState.onLoadSuccess(it)
            }
        }
    }

    fun parseBundle(arguments: Bundle?) {
        arguments?.let {
            // If the key is missing, the flag is false and the delete button stays hidden.
            it.getBoolean("BUNDLE_SHOW", false).let { show ->
                setDeleteBtnVisible(show)
                Log.i(TAG, "BUNDLE_SHOW: ${isDeleteBtnVisible()}")
            }
        }
    }

    companion object {
        internal val TAG = "PhotoSelectPresenter"
    }
}

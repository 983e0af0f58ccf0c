/*
 * Shows a dialog where the user can pick an image from the gallery, take one with the camera, or
 * delete the current one, and reports the outcome through callbacks stored by newInstance. The
 * presenter comes from a Koin scope that is created if absent and closed in onDestroy. The
 * arguments bundle goes to the presenter, which decides whether the delete button shows. Gallery
 * and camera results come back in onActivityResult and are passed to the presenter. The presenter
 * calls back onLoadSuccess only for an accepted result, and the fragment then runs the stored
 * callback and closes.
 */
package thousand.group.azimutgas.views.common.presentations.photo_select

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_dialog_photo_select.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseDialogFragment

class PhotoSelectDialogFragment : BaseDialogFragment(), PhotoSelectView {

    companion object {
        /**
         * These are set only in newInstance. Reading one before any newInstance call throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var onLoadSuccess: (uri: Uri) -> Unit
        private lateinit var onDeleteSuccess: () -> Unit
        private lateinit var onError: () -> Unit
        /**
         * Callbacks live in the companion, so each call replaces those of any earlier dialog; only
         * the delete flag goes into the arguments bundle. A dialog the system restores closes in
         * onCreate, as the callbacks belong to the caller that opened it.
         */
        fun newInstance(showDeleteBtn: Boolean, onLoadSuccess: (uri: Uri) -> Unit, onDeleteSuccess: () -> Unit, onError: () -> Unit): PhotoSelectDialogFragment {
            this.onLoadSuccess = onLoadSuccess
            this.onDeleteSuccess = onDeleteSuccess
            this.onError = onError
            val fragment = PhotoSelectDialogFragment()
            val bundle = Bundle()
            // The presenter's parseBundle reads this key and uses false when it is missing.
            bundle.putBoolean("BUNDLE_SHOW", showDeleteBtn)
            fragment.arguments = bundle
            return fragment
        }
        internal val TAG = "PhotoSelectDialogFragment"
        internal var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, false, statusBarColor = R.color.colorPrimaryDark))
    }

    @LayoutRes override val layoutRes: Int = R.layout.fragment_dialog_photo_select

    @InjectPresenter
    lateinit var presenter: PhotoSelectPresenter

    @ProvidePresenter
    fun providePresenter() : PhotoSelectPresenter = getKoin().getOrCreateScope("PHOTO_SELECT_SCOPE", named("PHOTO_SELECT_SCOPE")).get { parametersOf(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {

        // view!! throws NullPointerException if this runs while the fragment has no view.
        view!!.getFromGallery.setOnClickListener { loadFromGallery() }
        view!!.getFromCamera.setOnClickListener { presenter.takePhotoClicked() }
        view!!.deleteAvatar.setOnClickListener {
            // Delete bypasses the presenter: it calls the caller's callback straight away and
            // closes the dialog.
            onDeleteSuccess.invoke()
            dismiss()
        }

    }

    override fun onDestroy() {
        // Closing the scope means the next providePresenter call builds a new scope instead of
        // finding this one.
        getKoin().getScopeOrNull("PHOTO_SELECT_SCOPE")?.close()
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        // This stretches the dialog to full width and sizes its height to the content. It runs
        // after super.onStart so the dialog window is in place.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "$requestCode, $resultCode, $data")
        // Every result is forwarded. The presenter filters by request code and result code.
        presenter.parseActivityResult(requestCode, resultCode, data)
    }

    override fun openCamera(photoUri: Uri) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes the full image to photoUri instead of returning it in the result.
        // Request code 11 matches the presenter's camera branch.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, 11)
    }

    override fun showDeleteBtn(show: Boolean) {
        view!!.deleteAvatar.visible(show)
    }

    override fun onLoadSuccess(uri: Uri) {
        // The caller's callback runs first, then the dialog closes.
        onLoadSuccess.invoke(uri)
        dismiss()
    }

    override fun onError() {
        // Unlike the success path, this leaves the dialog open.
        onError.invoke()
    }

    private fun loadFromGallery() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        // If no app can handle the pick intent, nothing starts and no callback fires.
        if (galleryIntent.resolveActivity(activity!!.packageManager) != null) {
            startActivityForResult(galleryIntent, 10)
        }
    }


}

/*
 * Registration screen that collects a name, a surname and an avatar photo and passes them to
 * RegeditPresenter, which comes from a Koin scope opened in providePresenter and closed in
 * onDestroy. The crest icon, the sign-up button and the system back action all hand the current
 * name and surname text to sendNameAndSurname. Tapping the photo card starts a check for storage
 * and camera permissions. Once the permissions are granted, the outcome is recorded in the
 * presenter and a photo picker opens, and the picked photo goes to loadPhoto. The RegeditView
 * methods at the end apply results to the screen: title, avatar, settings intent, or switching to
 * MainActivity.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectDialogFragment
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity

class RegeditFragment : BaseFragment(), RegeditView {

    /**
     * Assigned by the presenters binder through providePresenter; being lateinit, reading it
     * before binding throws.
     */
    @InjectPresenter
    lateinit var presenter: RegeditPresenter

    /**
     * Replaced with a new dialog each time the picker is shown.
     */
    private var dialogFragmentPhoto: PhotoSelectDialogFragment? = null

    companion object {
        fun newInstance() = RegeditFragment()

        const val TAG = "RegeditFragment"
        /**
         * A mutable tag string built by MainFragmentHelper from TAG and the primary dark status
         * bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, statusBarColor = R.color.colorPrimaryDark))
    }

    @ProvidePresenter
    fun providePresenter(): RegeditPresenter {
        // getOrCreateScope returns the existing REGEDIT_SCOPE if it is still open, so a recreated
        // fragment shares it; after onDestroy closes it, the next call builds a fresh one. The
        // activity is passed as a parameter to the presenter definition.
        return getKoin().getOrCreateScope(AuthScope.REGEDIT_SCOPE, named(AuthScope.REGEDIT_SCOPE)).get { parametersOf(activity) }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_regedit

    override fun initBundle(bundle: Bundle?) {}

    override fun initView(bundle: Bundle?) {}

    /**
     * Uses requireView, so it must run only after the view exists.
     */
    override fun initController() {
        // Empty listener: clicks on the background are consumed
        requireView().findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener { }
        requireView().findViewById<ImageView>(R.id.crest_icon).setOnClickListener{

            // Passes the live Editable objects rather than String copies, so the presenter sees
            // whatever text they hold when it reads them.
            val nameEdit = requireView().findViewById<EditText>(R.id.name_edit_text).editableText
            val surnameEdit = requireView().findViewById<EditText>(R.id.surname_edit_text).editableText

            presenter.sendNameAndSurname(nameEdit, surnameEdit)
        }

        requireView().findViewById<Button>(R.id.sign_up_btn).setOnClickListener{
            val nameEdit = requireView().findViewById<EditText>(R.id.name_edit_text).editableText
            val surnameEdit = requireView().findViewById<EditText>(R.id.surname_edit_text).editableText

            presenter.sendNameAndSurname(nameEdit, surnameEdit)
        }

        // The callback is enabled from the start and bound to this fragment's lifecycle, so while
        // the fragment is alive back never pops the screen; it submits the names instead.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val nameEdit = requireView().findViewById<EditText>(R.id.name_edit_text).editableText
                val surnameEdit = requireView().findViewById<EditText>(R.id.surname_edit_text).editableText

                presenter.sendNameAndSurname(nameEdit, surnameEdit)
            }
        })


        // Goes through the permission dispatcher, which decides between running takePhotoPerm,
        // showing a rationale or asking the system.
        requireView().findViewById<CardView>(R.id.photo_card).setOnClickListener {
            takePhotoPermWithPermissionCheck()
        }
    }

    override fun onDestroy() {
        // getScopeOrNull avoids failing when the scope is already closed; closing it drops the
        // scoped presenter so the next screen gets a new one.
        getKoin().getScopeOrNull(AuthScope.REGEDIT_SCOPE)?.close()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The two-argument call cannot match this member, so it resolves to the dispatcher
        // extension, which handles REQUEST_TAKEPHOTOPERM and ignores other codes.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun setTitle(textRes: Int) {
        requireView().findViewById<TextView>(R.id.title_main).setText(textRes)
    }

    override fun openMainActivity() {
        startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().finish()
    }

    override fun openSettings(intent: Intent) {
        activity?.startActivity(intent)
    }

    /**
     * Picasso loads asynchronously and shows ic_error on failure, resized to a _70sdp square; the
     * scale type and transparent background below are applied at once, before the image arrives.
     */
    override fun setAvatar(avatarUrl: String) {
        requireView().findViewById<ImageView>(R.id.photo).run {
            Picasso.get().load(avatarUrl).error(R.drawable.ic_error).resizeDimen(R.dimen._70sdp, R.dimen._70sdp).into(this)
        }

        requireView().findViewById<ImageView>(R.id.photo).scaleType = ImageView.ScaleType.FIT_XY

        requireView().findViewById<ImageView>(R.id.photo).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTransparent))
    }

    private fun showPhotoSelectDialog() {
        // Only the first callback does work, forwarding the chosen photo to the presenter; the
        // other two are no-ops.
        dialogFragmentPhoto = PhotoSelectDialogFragment.newInstance(false, { presenter.loadPhoto(it) }, {}, {})
        // If the fragment has no fragmentManager (detached), nothing is shown even though the
        // field was already set.
        fragmentManager?.let { dialogFragmentPhoto?.show(it, PhotoSelectDialogFragment.TAG) }
    }

    /**
     * Reached only when all three permissions are held, either directly from the check or after a
     * granted request.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun takePhotoPerm() {
        Log.i("RegeditFragment", "takePhotoPerm")
        presenter.setPermittedTakePhoto(true)

        showPhotoSelectDialog()
    }

    /**
     * On OK, request.proceed() asks the system for the permissions and the presenter is marked
     * permitted before the answer arrives. On Cancel, request.cancel() itself calls
     * deniedTakePhotoPerm.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showRationaleTakePhotoPerm(request: PermissionRequest) {
        Log.i("RegeditFragment", "showRationaleTakePhotoPerm")
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.message_need_perm_for_camera)
                    .setPositiveButton(R.string.label_ok) { dialog, _ ->
                        request.proceed()
                        presenter.setPermittedTakePhoto(true)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.label_cancel) { dialog, _ ->
                        request.cancel()
                        presenter.setPermittedTakePhoto(false)
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun deniedTakePhotoPerm() {
        Log.i("RegeditFragment", "deniedTakePhotoPerm")
        showMessageError(R.string.message_error_perm_denied)
        presenter.setPermittedTakePhoto(false)
    }

    /**
     * Called when a request is denied and the system no longer offers a rationale; OK asks the
     * presenter to prepare settings parameters.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onNeverAskAgainCamera() {
        Log.i("RegeditFragment", "onNeverAskAgainCamera")
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.message_error_perm_denied_before)
                    .setPositiveButton(R.string.label_ok) { dialog, _ ->
                        presenter.parseSettingsParams()
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.label_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
        }
    }
}

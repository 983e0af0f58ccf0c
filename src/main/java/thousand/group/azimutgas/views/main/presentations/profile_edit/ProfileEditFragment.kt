/*
 * Screen for editing the user's first name, last name and avatar, acting as the view side of
 * ProfileEditPresenter. The fragment passes clicks and the Firebase instance token to the
 * presenter, and the presenter answers through setFirstName, setLastName, setAvatar, openSettings
 * and goBack. Arguments built by newInstance reach the presenter through initBundle. Tapping the
 * photo card starts the storage-and-camera permission flow in the dispatcher file, which ends in
 * takePhotoPerm, the rationale dialog, the denial message or the settings prompt. The presenter
 * lives in a Koin scope that providePresenter opens when needed and onDestroy closes.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.iid.FirebaseInstanceId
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
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectDialogFragment

class ProfileEditFragment : BaseFragment(), ProfileEditView {
    /**
     * Filled by the Moxy binder, which assigns the instance returned by providePresenter; it is
     * not usable before that binding happens.
     */
    @InjectPresenter
    lateinit var presenter: ProfileEditPresenter

    companion object {
        const val TAG = "ProfileEditFragment"
        /**
         * Navigation tag that MainFragmentHelper builds from TAG, the false flag and the
         * primaryDark status bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, false, statusBarColor = R.color.colorPrimaryDark)
        )

        /**
         * The id and the User go into the arguments under BUNDLE_ID and BUNDLE_MODEL; initBundle
         * passes the whole bundle to parseBundle, so both keys must match what that method reads.
         */
        fun newInstance(id: Int, model: User): ProfileEditFragment {
            val fragment = ProfileEditFragment()
            val bundle = Bundle()
            bundle.putInt("BUNDLE_ID", id)
            bundle.putParcelable("BUNDLE_MODEL", model)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Replaced each time showPhotoSelectDialog runs, so it only refers to the most recently
     * created dialog.
     */
    private var dialogFragmentPhoto: PhotoSelectDialogFragment? = null

    override fun initView(savedInstanceState: Bundle?) {}

    override val layoutRes = R.layout.fragment_profile_edit

    /**
     * Reuses the PROFILE_EDIT_SCOPE scope while it is open, or creates it, and resolves the
     * presenter from it with the hosting activity as the injection parameter.
     */
    @ProvidePresenter
    fun providePresenter() =
        getKoin().getOrCreateScope("PROFILE_EDIT_SCOPE", named("PROFILE_EDIT_SCOPE")).get<ProfileEditPresenter> { parametersOf(activity) }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    /**
     * Every lookup goes through requireView, so these listeners can only be set up once the view
     * exists.
     */
    override fun initController() {
        requireView().findViewById<ImageView>(R.id.back_icon).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<Button>(R.id.save_btn).setOnClickListener {
            // The raw Editable text of both fields is passed, untrimmed and unchecked, so any
            // validation happens in the presenter.
            presenter.sendNameAndSurname(
                requireView().findViewById<EditText>(R.id.name_edit_text).editableText,
                requireView().findViewById<EditText>(R.id.surname_edit_text).editableText
            )
        }
        requireView().findViewById<CardView>(R.id.photo_card).setOnClickListener {
            takePhotoPermWithPermissionCheck()
        }

        // The token arrives asynchronously, and a null or empty result is dropped without any
        // call, so the presenter may never receive a token.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            instanceIdResult?.let {
                val deviceToken = instanceIdResult.token
                if (!TextUtils.isEmpty(deviceToken)) {
                   presenter.setDeviceToken(deviceToken)
                    Log.i(TAG, "Successfully received deviceToken")
                }
            }
        }

    }

    override fun onDestroy() {
        // Closing the scope releases the presenter instance it holds, so the next opening of this
        // screen builds a fresh scope in providePresenter.
        getKoin().getScopeOrNull("PROFILE_EDIT_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the permissions dispatcher extension
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Starts whatever intent the presenter passes in, which is how the OK button in
     * onNeverAskAgainCamera leads to the settings screen.
     */
    override fun openSettings(intent: Intent) {
        activity?.startActivity(intent)
    }

    override fun setAvatar(avatarUrl: String) {
        // Picasso resizes the image to a 70sdp square and shows ic_error if loading fails.
        Picasso.get().load(avatarUrl).error(R.drawable.ic_error).resizeDimen(R.dimen._70sdp, R.dimen._70sdp).into(requireView().findViewById<ImageView>(R.id.photo))
        // FIT_XY stretches the image to fill the view, and the transparent background clears
        // whatever colour the view had behind it.
        requireView().findViewById<ImageView>(R.id.photo).scaleType = ImageView.ScaleType.FIT_XY
        requireView().findViewById<ImageView>(R.id.photo).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorTransparent))
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun setFirstName(text: String) {
        requireView().findViewById<EditText>(R.id.name_edit_text).setText(text)
    }

    override fun setLastName(text: String) {
        requireView().findViewById<EditText>(R.id.surname_edit_text).setText(text)
    }

    /**
     * Only the first callback does anything: it hands the selected photo to presenter.loadPhoto,
     * and the other two are empty.
     */
    private fun showPhotoSelectDialog() {
        dialogFragmentPhoto = PhotoSelectDialogFragment.newInstance(false,
            { presenter.loadPhoto(it) },
            {},
            {})
        // fragmentManager is null when the fragment is detached, and then the dialog is created
        // but never shown.
        fragmentManager?.let { fm ->
            dialogFragmentPhoto?.show(fm, PhotoSelectDialogFragment.NAV_TAG)
        }
    }

    /**
     * Runs only when all three permissions are granted, either straight from the permission check
     * or after a granted request result, so opening the picker any other way skips the check.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun takePhotoPerm() {
        Log.i(TAG, "takePhotoPerm")
        presenter.setPermittedTakePhoto(true)
        showPhotoSelectDialog()
    }

    /**
     * OK re-sends the system request through request.proceed. Cancel calls request.cancel, which
     * itself calls deniedTakePhotoPerm, so the error message appears and the flag is cleared.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showRationaleTakePhotoPerm(request: PermissionRequest) {
        Log.i(TAG, "showRationaleTakePhotoPerm")
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(R.string.message_need_perm_for_camera)
                .setPositiveButton(R.string.label_ok) { dialogInterface, _ ->
                    request.proceed()
                    presenter.setPermittedTakePhoto(true)
                    dialogInterface.dismiss()
                }.setNegativeButton(R.string.label_cancel) { dialogInterface, _ ->
                    request.cancel()
                    presenter.setPermittedTakePhoto(false)
                    dialogInterface.dismiss()
                }
                .create()
            dialog.show()
        }

    }

    /**
     * Used for an ordinary refusal, where the system would still show the permission prompt next
     * time.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun deniedTakePhotoPerm() {
        Log.i(TAG, "deniedTakePhotoPerm")
        showMessageError(R.string.message_error_perm_denied)
        presenter.setPermittedTakePhoto(false)
    }

    /**
     * Reached when a refused request comes back with no rationale to show; OK asks the presenter
     * to prepare the settings intent, and Cancel only closes the dialog.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onNeverAskAgainCamera() {
        Log.i(TAG, "onNeverAskAgainCamera")
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setMessage(R.string.message_error_perm_denied_before)
                .setPositiveButton(R.string.label_ok) { dialogInterface, _ ->
                    presenter.parseSettingsParams()
                    dialogInterface.dismiss()
                }.setNegativeButton(R.string.label_cancel) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
                .create()
            dialog.show()
        }
    }
}

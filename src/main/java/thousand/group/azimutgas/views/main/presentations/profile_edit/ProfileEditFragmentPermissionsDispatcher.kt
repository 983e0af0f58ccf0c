/*
 * Runs the runtime permission flow for the photo picker. takePhotoPermWithPermissionCheck calls
 * takePhotoPerm at once when all three permissions are held, shows the rationale when the system
 * asks for one, and otherwise requests the permissions. The fragment's onRequestPermissionsResult
 * passes the answer back into this file's handler.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * The result handler matches on this code, so no other request from this fragment may use 0.
 */
internal const val REQUEST_TAKEPHOTOPERM = 0
internal val PERMISSION_TAKEPHOTOPERM = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

fun ProfileEditFragment.takePhotoPermWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *PERMISSION_TAKEPHOTOPERM)) {
        this.takePhotoPerm()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTOPERM)) {
            this.showRationaleTakePhotoPerm(ProfileEditFragmentTakePhotoPermPermissionRequest(this))
        } else {
            this.requestPermissions(PERMISSION_TAKEPHOTOPERM, REQUEST_TAKEPHOTOPERM)
        }
    }
}

fun ProfileEditFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_TAKEPHOTOPERM -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            this.takePhotoPerm()
        } else {
            // After a refusal, no rationale means the system will not prompt again, so the user is
            // sent toward settings; otherwise it is a plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTOPERM)) {
                this.onNeverAskAgainCamera()
            } else {
                this.deniedTakePhotoPerm()
            }
        }
    }
}

/*
 * Routes the photo permission flow for RegeditFragment: check the three permissions, then run
 * takePhotoPerm, show the rationale, or ask the system. The system's answer comes back through
 * onRequestPermissionsResult with request code 1. That answer is sorted into granted,
 * never-ask-again or denied.
 */
@file:JvmName("RegeditFragmentPermissionsDispatcher")

package thousand.group.azimutgas.views.auth.presentations.regedit

import permissions.dispatcher.PermissionUtils

internal const val REQUEST_TAKEPHOTOPERM = 1

internal val PERMISSION_TAKEPHOTOPERM = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")

fun RegeditFragment.takePhotoPermWithPermissionCheck() {
    val targetContext = requireActivity()
    when {
        // All three permissions must already be granted for the direct path.
        PermissionUtils.hasSelfPermissions(targetContext, *PERMISSION_TAKEPHOTOPERM) -> takePhotoPerm()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTOPERM)-> showRationaleTakePhotoPerm(RegeditFragmentTakePhotoPermPermissionRequest(this))
        else -> requestPermissions(PERMISSION_TAKEPHOTOPERM, REQUEST_TAKEPHOTOPERM)
    }
}

fun RegeditFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_TAKEPHOTOPERM -> {
            when {
                // A grant counts only if every entry in grantResults is granted.
                PermissionUtils.verifyPermissions(*grantResults)-> takePhotoPerm()
                // No rationale after a denial is taken as never-ask-again; otherwise it is a plain
                // denial.
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTOPERM) -> onNeverAskAgainCamera()
                else -> deniedTakePhotoPerm()
            }
        }
    }
}

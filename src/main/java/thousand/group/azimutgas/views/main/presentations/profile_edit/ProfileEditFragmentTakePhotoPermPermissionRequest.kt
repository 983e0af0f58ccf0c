/*
 * Lets the rationale dialog resume or abandon the photo permission request. It holds the fragment
 * only weakly, so a pending dialog does not keep a destroyed fragment alive, and both methods
 * return silently once the fragment has been collected.
 */
package thousand.group.azimutgas.views.main.presentations.profile_edit

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class ProfileEditFragmentTakePhotoPermPermissionRequest(target: ProfileEditFragment) : PermissionRequest {
    private val weakTarget: WeakReference<ProfileEditFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Uses the same array and request code as the dispatcher, so the answer goes through the
        // same result handler.
        target.requestPermissions(PERMISSION_TAKEPHOTOPERM, REQUEST_TAKEPHOTOPERM)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.deniedTakePhotoPerm()
    }
}

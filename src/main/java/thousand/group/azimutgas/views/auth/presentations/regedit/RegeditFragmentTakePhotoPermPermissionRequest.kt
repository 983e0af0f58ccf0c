/*
 * PermissionRequest handed to the rationale dialog. It holds the fragment only weakly, so a
 * pending dialog does not keep it alive. If the fragment has been collected, proceed and cancel do
 * nothing.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class RegeditFragmentTakePhotoPermPermissionRequest(target: RegeditFragment) : PermissionRequest {
    private val weakTarget: WeakReference<RegeditFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_TAKEPHOTOPERM, REQUEST_TAKEPHOTOPERM)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.deniedTakePhotoPerm()
    }
}

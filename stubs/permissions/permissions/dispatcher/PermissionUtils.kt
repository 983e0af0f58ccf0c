// Stand-in for permissions.dispatcher.PermissionUtils (PermissionsDispatcher), which is not
// served here. Only the members the app's hand-written *PermissionsDispatcher files call; each
// checks for real through the Android APIs.
package permissions.dispatcher

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionUtils {

    /** True when every one of the permissions is granted to the app. */
    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** True when the system asks to explain any one of the permissions before requesting it. */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean =
        permissions.any { fragment.shouldShowRequestPermissionRationale(it) }

    /** True when a request returned results and every one of them is a grant. */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}

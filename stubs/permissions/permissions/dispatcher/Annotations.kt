// Stand-in for the PermissionsDispatcher annotations (not served here). Only the four this app
// puts on ProfileEditFragment and RegeditFragment; they only mark the methods, since the app's
// *PermissionsDispatcher files are written by hand rather than generated.
package permissions.dispatcher

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class NeedsPermission(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnShowRationale(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnPermissionDenied(vararg val value: String)

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class OnNeverAskAgain(vararg val value: String)

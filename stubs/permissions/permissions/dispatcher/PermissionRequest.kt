// Stand-in for permissions.dispatcher.PermissionRequest (PermissionsDispatcher), which is not
// served here. Only the members this app calls: proceed() and cancel(), implemented by the
// app's hand-written *PermissionRequest classes.
package permissions.dispatcher

interface PermissionRequest {
    fun proceed()
    fun cancel()
}

/*
 * Two-state result marker, either success or error.
 */
package thousand.group.azimutgas.global.sealed_classes

sealed class MessageStatuses {
    object ON_SUCCESS : MessageStatuses()
    object ON_ERROR : MessageStatuses()
}

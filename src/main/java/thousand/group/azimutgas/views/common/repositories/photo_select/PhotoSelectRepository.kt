/*
 * Declares a repository interface with no members, so an implementation needs only to name it.
 */
package thousand.group.azimutgas.views.common.repositories.photo_select

interface PhotoSelectRepository {
}

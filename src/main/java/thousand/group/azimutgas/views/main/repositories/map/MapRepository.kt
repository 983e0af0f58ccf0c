/*
 * Marker contract for the map screen's repository. It declares no members.
 */
package thousand.group.azimutgas.views.main.repositories.map

interface MapRepository {
}

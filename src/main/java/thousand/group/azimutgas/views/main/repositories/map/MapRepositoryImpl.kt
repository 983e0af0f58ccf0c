/*
 * Implements the empty map contract. Its constructor takes a ServerService reference.
 */
package thousand.group.azimutgas.views.main.repositories.map

import thousand.group.atlas.global.service.ServerService

class MapRepositoryImpl(
    private val service: ServerService
) : MapRepository {
}

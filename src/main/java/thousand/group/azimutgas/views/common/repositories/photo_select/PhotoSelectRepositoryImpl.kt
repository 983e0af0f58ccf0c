/*
 * Implements that member-less repository interface and takes a ServerService through its
 * constructor.
 */
package thousand.group.azimutgas.views.common.repositories.photo_select

import thousand.group.atlas.global.service.ServerService

class PhotoSelectRepositoryImpl(private val service: ServerService) : PhotoSelectRepository {
}

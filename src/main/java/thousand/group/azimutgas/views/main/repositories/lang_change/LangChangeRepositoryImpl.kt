/*
 * Implements the empty language-change contract. Its constructor takes a ServerService reference.
 */
package thousand.group.azimutgas.views.main.repositories.lang_change

import thousand.group.atlas.global.service.ServerService

class LangChangeRepositoryImpl(
    private val service: ServerService
) : LangChangeRepository {
}

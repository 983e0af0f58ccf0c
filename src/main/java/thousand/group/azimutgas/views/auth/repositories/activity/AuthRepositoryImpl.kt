/*
 * Implements the memberless contract, keeping the injected server service as its only state.
 */
package thousand.group.azimutgas.views.auth.repositories.activity

import thousand.group.atlas.global.service.ServerService

class AuthRepositoryImpl constructor(
        private val service: ServerService
) : AuthRepository {
}

/*
 * Fulfils the reset-code request by passing the phone string unchanged to the server service and
 * returning that service's stream as is.
 */
package thousand.group.azimutgas.views.auth.repositories.change_password.enter_number

import thousand.group.atlas.global.service.ServerService

class EnterNumberRepositoryImpl constructor(
        private val service: ServerService
) : EnterNumberRepository {

    override fun getResetPasswordCode(phone: String) = service.getResetPasswordCode(phone)

}

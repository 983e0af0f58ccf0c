/*
 * Forwards both reset calls directly to the server service. Arguments and returned streams are
 * passed through unaltered, so any validation belongs to the callers.
 */
package thousand.group.azimutgas.views.auth.repositories.change_password.enter_pass

import okhttp3.RequestBody
import thousand.group.atlas.global.service.ServerService

class EnterPassRepositoryImpl constructor(
        private val service: ServerService
) : EnterPassRepository {

    /**
     * Map keys become form part names as given, so they must match the names the server service
     * expects.
     */
    override fun checkResetPasswordCode(params: Map<String, RequestBody>) = service.checkResetPasswordCode(params)

    override fun changePassword(newPassword: String) = service.changePassword(newPassword)

}

/*
 * Contract for requesting a password-reset code for a phone number, answered by one raw server
 * response wrapped in a single-value stream.
 */
package thousand.group.azimutgas.views.auth.repositories.change_password.enter_number

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface EnterNumberRepository {

    fun getResetPasswordCode(phone: String): Single<Response<User>>

}

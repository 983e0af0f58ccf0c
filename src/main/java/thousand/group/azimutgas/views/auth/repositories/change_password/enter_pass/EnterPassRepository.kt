/*
 * Contract for the password-reset screen. One call sends form parts to check a reset code, and the
 * other sends a new password; each yields one raw response carrying a user.
 */
package thousand.group.azimutgas.views.auth.repositories.change_password.enter_pass

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface EnterPassRepository {

    fun changePassword(newPassword: String): Single<Response<User>>

    fun checkResetPasswordCode(params: Map<String, RequestBody>): Single<Response<User>>

}

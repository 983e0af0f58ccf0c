/*
 * Contract for registering an account from form-part parameters, resolving to one raw response
 * carrying the new user.
 */
package thousand.group.azimutgas.views.auth.repositories.signup

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface SignUpRepository {

    fun signUp(params: Map<String, RequestBody>): Single<Response<User>>

}

/*
 * Implements registration by passing the parameter map unchanged to the server service and
 * returning its stream.
 */
package thousand.group.azimutgas.views.auth.repositories.signup

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.User

class SignUpRepositoryImpl constructor(
        private val service: ServerService
) : SignUpRepository {

    /**
     * The result is not subscribed here; the request runs only when the caller subscribes to the
     * returned stream.
     */
    override fun signUp(params: Map<String, RequestBody>): Single<Response<User>> = service.signUp(params)

}

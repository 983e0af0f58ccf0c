/*
 * Implements sign-in by handing the parameter map straight to the server service and returning its
 * single-value stream.
 */
package thousand.group.azimutgas.views.auth.repositories.login

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.User

class LoginRepositoryImpl constructor(
        private val service: ServerService
) : LoginRepository {

    /**
     * The explicit return type ties this override to the interface's signature rather than to
     * whatever the service returns.
     */
    override fun signIn(params: Map<String, RequestBody>) : Single<Response<User>> = service.signIn(params)

}

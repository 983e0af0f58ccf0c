/*
 * Contract for signing in with form-part parameters, resolving to one raw response that carries a
 * user.
 */
package thousand.group.azimutgas.views.auth.repositories.login

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface LoginRepository {

    /**
     * With Retrofit's RxJava adapter, a Response wrapper lets non-success HTTP codes arrive as
     * values, so callers must check them.
     */
    fun signIn(params: Map<String, RequestBody>): Single<Response<User>>

}

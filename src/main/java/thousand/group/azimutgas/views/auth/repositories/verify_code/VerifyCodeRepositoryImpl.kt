/*
 * Implements verification by forwarding both calls to the server service. Code checking returns a
 * user response, while resending reports only completion or failure.
 */
package thousand.group.azimutgas.views.auth.repositories.verify_code

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.User

class VerifyCodeRepositoryImpl constructor(
        private val service: ServerService
) : VerifyCodeRepository {

    override fun verifyCode(params: Map<String, RequestBody>): Single<Response<User>> = service.verifyCode(params)

    override fun resendCode(phone: String): Completable = service.resendCode(phone)

}

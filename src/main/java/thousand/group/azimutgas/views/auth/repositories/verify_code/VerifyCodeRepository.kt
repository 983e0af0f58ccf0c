/*
 * Contract for phone verification: submitting a code as form parts and asking for the code to be
 * sent again.
 */
package thousand.group.azimutgas.views.auth.repositories.verify_code

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface VerifyCodeRepository {

    fun verifyCode(params: Map<String, RequestBody>): Single<Response<User>>

    /**
     * A Completable reports only completion or an error, so resending returns no body to inspect.
     */
    fun resendCode(phone: String): Completable

}

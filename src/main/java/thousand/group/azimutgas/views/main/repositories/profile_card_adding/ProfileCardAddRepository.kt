/*
 * Declares two card-creation calls that take named multipart parts: one only signals completion,
 * the other yields the full HTTP response around a ResCardResponse.
 */
package thousand.group.azimutgas.views.main.repositories.profile_card_adding

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.res_models.ResCardResponse

interface ProfileCardAddRepository {

    fun createCard(params: Map<String, @JvmSuppressWildcards RequestBody>): Completable

    fun createCardCloud(map: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<ResCardResponse>>
}

/*
 * Declares one call that fetches the privacy information as a wrapped ValueModel.
 */
package thousand.group.azimutgas.views.main.repositories.privacy

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

interface PrivacyRepository {

    fun getPrivacyInfo(): Single<Response<ValueModel>>

}

/*
 * Implements the privacy contract by returning ServerService's privacy-info response unchanged.
 */
package thousand.group.azimutgas.views.main.repositories.privacy

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

class PrivacyRepositoryImpl(
    private val service: ServerService
) : PrivacyRepository {

    override fun getPrivacyInfo(): Single<Response<ValueModel>> = service.getPrivacyInfo()

}

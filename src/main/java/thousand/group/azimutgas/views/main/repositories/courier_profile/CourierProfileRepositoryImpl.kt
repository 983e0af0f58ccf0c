/*
 * Fetches a courier by passing the integer id to ServerService as a decimal string and returning
 * its Single untouched.
 */
package thousand.group.azimutgas.views.main.repositories.courier_profile

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser

class CourierProfileRepositoryImpl (private val service: ServerService): CourierProfileRepository {

    override fun courierShow(id: Int): Single<Response<CourierUser>> {
        return service.courierShow(id.toString())
    }
}

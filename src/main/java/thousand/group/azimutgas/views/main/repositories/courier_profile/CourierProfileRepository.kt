/*
 * Declares a single lookup that fetches a courier user by integer id, wrapped in the HTTP
 * response.
 */
package thousand.group.azimutgas.views.main.repositories.courier_profile

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser

interface CourierProfileRepository {

    fun courierShow(id: Int)
        : Single<Response<CourierUser>>


}

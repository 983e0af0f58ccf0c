/*
 * Forwards both operations to ServerService, converting the integer id to its decimal string and
 * passing everything else through as is.
 */
package thousand.group.azimutgas.views.main.repositories.comments_create

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser

class CommentsCreateRepositoryImpl (private val service: ServerService): CommentsCreateRepository {

    override fun courierShow(id: Int): Single<Response<CourierUser>> {
        return service.courierShow(id.toString())
    }

    override fun createComment(
        id: Int,
        params: Map<String, String>
    ): Single<Response<Comment>> {
        // The params map is handed to the service unchanged, with no checks on its keys or values
        // here.
        return service.createComment(id.toString(), params)
    }
}

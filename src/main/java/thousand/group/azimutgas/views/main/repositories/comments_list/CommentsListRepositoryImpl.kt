/*
 * Delegates both calls to ServerService after turning the id and page numbers into strings.
 */
package thousand.group.azimutgas.views.main.repositories.comments_list

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser
import thousand.group.azimutgas.models.global_models.simple_models.Pagination

class CommentsListRepositoryImpl (private val service: ServerService): CommentsListRepository {

    override fun courierShow(id: Int): Single<Response<CourierUser>> {
        return service.courierShow(id.toString())
    }

    /**
     * Unlike courierShow, this returns a bare Pagination rather than a Response wrapper, so
     * callers get the parsed body directly; page 2 is sent as "2".
     */
    override fun getComments(id: Int, page: Int): Single<Pagination> {
        return service.getComments(id.toString(), page.toString())
    }
}

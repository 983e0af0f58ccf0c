/*
 * Declares the data a comment list needs: a courier looked up by id, and one page of comments for
 * that id returned as Pagination.
 */
package thousand.group.azimutgas.views.main.repositories.comments_list

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser
import thousand.group.azimutgas.models.global_models.simple_models.Pagination

interface CommentsListRepository {

    fun courierShow(id: Int)
        : Single<Response<CourierUser>>

    fun getComments(id: Int, page: Int)
        : Single<Pagination>


}

/*
 * Declares what comment creation needs: loading a courier by id, and posting a comment for an id
 * with string form parameters.
 */
package thousand.group.azimutgas.views.main.repositories.comments_create

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser

interface CommentsCreateRepository {

    fun courierShow(id: Int)
        : Single<Response<CourierUser>>

    fun createComment(id: Int, params: Map<String, String>)
        : Single<Response<Comment>>


}

/*
 * Declares the calls a good's detail view uses. They load the good, read the basket count (which
 * comes back as a User), run checkHeart or orderOnce for an id, and add a product with a count to
 * the basket.
 */
package thousand.group.azimutgas.views.main.repositories.good_detail

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.GoodDetail
import thousand.group.azimutgas.models.global_models.simple_models.User

interface GoodDetailRepository {

    fun getGoodDetail(id: Int)
        : Single<Response<GoodDetail>>

    fun getBasketCount()
        : Single<Response<User>>

    fun checkHeart(id: Int)
        : Single<Response<GoodDetail>>

    fun basketAdd(product_id: Int, count: Int)
        : Completable

    fun orderOnce(id: Int)
        : Completable


}

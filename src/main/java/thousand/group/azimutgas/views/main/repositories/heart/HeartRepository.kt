/*
 * Declares the favourites screen's calls: one page of favourites as Pagination, the basket count
 * as a User, and adding a product to the basket.
 */
package thousand.group.azimutgas.views.main.repositories.heart

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.Pagination
import thousand.group.azimutgas.models.global_models.simple_models.User

interface HeartRepository {

    fun getFavourites(page: Int)
        : Single<Pagination>

    fun getBasketCount()
        : Single<Response<User>>

    fun basketAdd(product_id: Int, count: Int)
        : Completable



}

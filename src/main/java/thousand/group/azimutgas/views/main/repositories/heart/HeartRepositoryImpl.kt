/*
 * Forwards the favourites, basket-count and basket-add calls to ServerService, turning the page,
 * product id and count into strings.
 */
package thousand.group.azimutgas.views.main.repositories.heart

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.Pagination
import thousand.group.azimutgas.models.global_models.simple_models.User

class HeartRepositoryImpl (private val service: ServerService): HeartRepository{
    /**
     * Returns the bare Pagination with no Response wrapper; page 1 is sent as "1".
     */
    override fun getFavourites(page: Int): Single<Pagination> {
        return service.getFavourites(page.toString())
    }

    override fun getBasketCount(): Single<Response<User>> {
        return service.getBasketCount()
    }

    /**
     * Uses the same conversion as the detail view's basketAdd: both numbers go out as decimal
     * strings.
     */
    override fun basketAdd(product_id: Int, count: Int): Completable {
        return service.basketAdd(product_id.toString(), count.toString())
    }

}

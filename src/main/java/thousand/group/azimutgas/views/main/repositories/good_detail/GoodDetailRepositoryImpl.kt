/*
 * Passes each detail-view call to ServerService, converting every integer argument to a decimal
 * string first.
 */
package thousand.group.azimutgas.views.main.repositories.good_detail

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.GoodDetail
import thousand.group.azimutgas.models.global_models.simple_models.User

class GoodDetailRepositoryImpl (private val service: ServerService): GoodDetailRepository{
    override fun getGoodDetail(id: Int): Single<Response<GoodDetail>> {
        return service.getGoodDetail(id.toString())
    }

    /**
     * The basket count is read from a User response. This method takes no arguments and forwards
     * the Single as is.
     */
    override fun getBasketCount(): Single<Response<User>> {
        return service.getBasketCount()
    }

    override fun checkHeart(id: Int): Single<Response<GoodDetail>> {
        return service.checkHeart(id.toString())
    }

    /**
     * product_id and count become strings, so adding 2 of product 15 sends "15" and "2". The
     * Completable signals only success or failure and carries no body back.
     */
    override fun basketAdd(product_id: Int, count: Int): Completable {
        return service.basketAdd(product_id.toString(), count.toString())
    }

    override fun orderOnce(id: Int): Completable {
        return service.orderOnce(id.toString())
    }

}

/*
 * Declares the order-detail calls: fetch one order by id, and recreate or cancel an order given a
 * prebuilt request body.
 */
package thousand.group.azimutgas.views.main.repositories.history_detail

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail

interface HistoryDetailRepository {

    /**
     * This call keeps the Retrofit Response wrapper, so callers see the HTTP status along with the
     * body.
     */
    fun getOrderDetail(id: Int): Single<Response<OrderDetail>>
    fun recreateOrder(order_id: RequestBody): Completable
    fun cancelOrder(order_id: RequestBody): Completable

}

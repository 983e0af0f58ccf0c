/*
 * Implements the order-detail contract over ServerService. Each call forwards straight to the
 * service method of the same name, and no state is held between calls.
 */
package thousand.group.azimutgas.views.main.repositories.history_detail

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail

class HistoryDetailRepositoryImpl(
    private val service: ServerService
) : HistoryDetailRepository {

    /**
     * The integer id goes out as its decimal string, so an id of 105 is sent as "105".
     */
    override fun getOrderDetail(id: Int): Single<Response<OrderDetail>> = service.getOrderDetail(id.toString())
    /**
     * The RequestBody is built by the caller and passed through as is. Success or failure arrives
     * only as Completable completion or error.
     */
    override fun recreateOrder(order_id: RequestBody): Completable = service.recreateOrder(order_id)
    override fun cancelOrder(order_id: RequestBody): Completable = service.cancelOrder(order_id)

}

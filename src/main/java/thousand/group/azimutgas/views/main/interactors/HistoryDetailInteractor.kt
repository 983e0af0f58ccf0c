/*
 * Loads an order's detail by integer id and sends recreate or cancel requests for an order, each
 * through the repository with io() for work and ui() for results.
 */
package thousand.group.azimutgas.views.main.interactors

import okhttp3.RequestBody
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.history_detail.HistoryDetailRepository

class HistoryDetailInteractor (
    private val repository: HistoryDetailRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun getOrderDetail(id: Int) = repository.getOrderDetail(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    /**
     * Recreate and cancel take the order id already wrapped as a RequestBody built by the caller,
     * unlike the Int used for the detail lookup.
     */
    fun recreateOrder(order_id: RequestBody) = repository.recreateOrder(order_id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun cancelOrder(order_id: RequestBody) = repository.cancelOrder(order_id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

/*
 * Implements the history contract by sending ServerService the page number as its decimal string.
 */
package thousand.group.azimutgas.views.main.repositories.history

import io.reactivex.Single
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.Pagination

class HistoryRepositoryImpl(
    private val service: ServerService
) : HistoryRepository {

    /**
     * A page of 2 goes out as "2". The Pagination from the service is returned untouched, so no
     * paging state is kept here.
     */
    override fun getOrders(page: Int): Single<Pagination> = service.getOrders(page.toString())

}

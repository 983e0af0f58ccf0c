/*
 * Declares the paged order-history fetch, which emits one Pagination for each requested page
 * number.
 */
package thousand.group.azimutgas.views.main.repositories.history

import io.reactivex.Single
import thousand.group.azimutgas.models.global_models.simple_models.Pagination

interface HistoryRepository {

    fun getOrders(page: Int): Single<Pagination>

}

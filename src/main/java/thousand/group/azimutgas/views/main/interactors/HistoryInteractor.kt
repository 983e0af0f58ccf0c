/*
 * Fetches a page of order history and parses its data payload into a list of orders. The request
 * runs on the io scheduler and results arrive on the ui scheduler.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.Order
import thousand.group.azimutgas.views.main.repositories.history.HistoryRepository

class HistoryInteractor(
    private val repository: HistoryRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    fun getOrders(page: Int) = repository.getOrders(page)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            // This runs on the ui scheduler because map comes after observeOn. A null Gson result
            // fails the cast and reaches subscribers as an error.
            val token = object : TypeToken<List<Order>>() {}
                .type
            return@map Gson().fromJson(it.data, token) as List<Order>
        }
}

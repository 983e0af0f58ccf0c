/*
 * Gathers what an order form needs (saved cards, pickup address, addresses, the stored user) and
 * submits the order; every repository call runs on io() and emits on ui(), while the user comes
 * straight from local storage.
 */
package thousand.group.azimutgas.views.main.interactors

import okhttp3.RequestBody
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.form_order.FormOrderRepository

class FormOrderInteractor(
    private val repository: FormOrderRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun getCards() = repository.getCards()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun getPickupAddress() = repository.getPickupAddress()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
    /**
     * Unlike the other methods, this is a plain synchronous read from storage on the caller's
     * thread, with no scheduler hop.
     */
    fun getUser()= storage.getUserModel()

    fun createOrder(params: Map<String, RequestBody>) = repository.createOrder(params)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun getAddresses() = repository.getAddresses()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

/*
 * Wraps the basket repository calls for listing, deleting and re-counting items, so each request
 * is subscribed on the provider's io() scheduler and its result is delivered on the ui()
 * scheduler; callers only subscribe.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.basket.BasketRepository

class BasketInteractor (
    private val repository: BasketRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    /**
     * Returns the repository stream unchanged apart from the two scheduler hops.
     */
    fun getBasketList() = repository.getBasketList()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun deleteBasketItem(id: Int) = repository.deleteBasketItem(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun updateBasketItemCount(id: Int, count: Int) = repository.updateBasketItemCount(id, count)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

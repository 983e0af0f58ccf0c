/*
 * Serves one good by id: loading the good, the basket count and its heart status, adding a
 * quantity to the basket and placing a one-off order, all by delegating to the repository with
 * io() for work and ui() for results.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.good_detail.GoodDetailRepository

class GoodDetailInteractor (
    private val repository: GoodDetailRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun getGoodDetail(id: Int) = repository.getGoodDetail(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun getBasketCount() = repository.getBasketCount()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun checkHeart(id: Int) = repository.checkHeart(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    /**
     * id and count go to the repository unchanged; no check on count is made here.
     */
    fun basketAdd(id: Int, count: Int) = repository.basketAdd(id, count)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun orderOnce(id: Int) = repository.orderOnce(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
}

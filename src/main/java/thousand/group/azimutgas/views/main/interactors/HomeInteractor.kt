/*
 * Wraps each home screen repository call so its work subscribes on the io scheduler and its
 * results arrive on the ui scheduler. No call adds mapping or error handling, so repository
 * results and failures pass through unchanged.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.home.HomeRepository

class HomeInteractor(
    private val repository: HomeRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {
    fun getBasketCount() = repository.getBasketCount()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    fun getMainList() = repository.getMainList()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    fun getMostPayed() = repository.getMostPayed()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    fun getSupportPhone() = repository.getSupportPhone()
    .subscribeOn(schedulersProvider.io())
    .observeOn(schedulersProvider.ui())


    /**
     * The product id and count go to the repository unchanged, and no check on zero or negative
     * counts happens here.
     */
    fun basketAdd(id: Int, count: Int) = repository.basketAdd(id, count)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
}

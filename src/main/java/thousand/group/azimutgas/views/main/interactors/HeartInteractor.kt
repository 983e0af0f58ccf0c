/*
 * Reads paged favourites and the basket count and adds goods to the basket, each via the
 * repository with work on io() and delivery on ui(); favourites pages become Good lists.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.views.main.repositories.heart.HeartRepository

class HeartInteractor (
    private val repository: HeartRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun getFavourites(page: Int) = repository.getFavourites(page)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map{
            val type = object : TypeToken<MutableList<Good>>(){}.type
            Gson().fromJson(it.data, type) as MutableList<Good>
        }

    fun getBasketCount() = repository.getBasketCount()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun basketAdd(id: Int, count: Int) = repository.basketAdd(id, count)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
}

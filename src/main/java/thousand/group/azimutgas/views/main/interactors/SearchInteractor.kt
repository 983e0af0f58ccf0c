/*
 * Runs catalog searches, section-name lookups and basket additions through the repository,
 * subscribing on io and delivering on ui. Search results arrive as raw data and are parsed into a
 * list of goods here.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.SectionName
import thousand.group.azimutgas.views.main.repositories.search.SearchRepository

class SearchInteractor(
    private val repository: SearchRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {
    fun searchGood(params: Map<String, String>): Single<List<Good>> =
        repository.searchGood(params)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
            .map {
                // The anonymous TypeToken subclass keeps the List<Good> element type at runtime;
                // with a plain List class, Gson would build untyped maps.
                val type = object : TypeToken<List<Good>>() {}.type
                // The parse comes after observeOn, so it runs on the ui scheduler. If the parse
                // yields null, RxJava's map emits an error instead of a value.
                return@map Gson().fromJson<List<Good>>(it.data, type)
            }

    fun getSectionNames(): Single<Response<List<SectionName>>> =
        repository.getSectionNames()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    fun basketAdd(id: Int, count: Int): Completable =
        repository.basketAdd(id, count)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())


}

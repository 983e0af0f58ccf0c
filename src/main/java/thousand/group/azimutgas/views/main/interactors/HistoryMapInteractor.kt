/*
 * Passes origin, destination, key and scanner strings to the repository and returns its raw JSON
 * response, requested on the io scheduler and observed on the ui scheduler. The access token is
 * read from storage on the caller's thread.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.history_map.HistoryMapRepository

class HistoryMapInteractor(
    private val repository: HistoryMapRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    fun getAccessToken() = storage.getAccessToken()

    /**
     * The result wraps a Retrofit Response, so HTTP error codes arrive as normal values rather
     * than errors, and callers must check them.
     */
    fun getJsonData(
        origin: String,
        destination: String,
        key: String,
        scanner: String
    ): Single<Response<JsonElement>> = repository.getJsonData(origin, destination, key, scanner)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
}

/*
 * Implements the map contract by delegating to UtilServerService rather than the main
 * ServerService, and returns its wrapped JSON response unchanged.
 */
package thousand.group.azimutgas.views.main.repositories.history_map

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.global.services.api_services.UtilServerService

class HistoryMapRepositoryImpl(
    private val service: ServerService,
    private val utilServerService: UtilServerService
) : HistoryMapRepository {

    /**
     * All four strings go unchanged and in the same order to UtilServerService. Checking the
     * Response status and body is left to the caller.
     */
    override fun getJsonData(
        origin: String,
        destination: String,
        key: String,
        scanner: String
    ): Single<Response<JsonElement>> = utilServerService.getJsonData(origin, destination, key, scanner)

}

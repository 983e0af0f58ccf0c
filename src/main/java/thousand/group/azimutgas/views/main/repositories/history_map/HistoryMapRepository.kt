/*
 * Declares one call that returns raw JSON for an origin and destination pair, left unparsed as a
 * JsonElement.
 */
package thousand.group.azimutgas.views.main.repositories.history_map

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response

interface HistoryMapRepository {

    fun getJsonData(origin: String, destination: String, key: String, scanner: String): Single<Response<JsonElement>>

}

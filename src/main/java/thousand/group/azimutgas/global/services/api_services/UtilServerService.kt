/*
 * Requests a route between origin and destination from the directions/json endpoint, returning the
 * raw JSON tree inside a Retrofit Response so callers can check the HTTP status.
 */
package thousand.group.azimutgas.global.services.api_services

import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface UtilServerService {

    @GET("directions/json")
    fun getJsonData(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("key") key: String,
        @Query("scanner") scanner: String
    ): Single<Response<JsonElement>>
}

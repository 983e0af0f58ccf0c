/*
 * Implements MainRepository by passing authorization straight to the injected ServerService, with
 * no caching, mapping or error handling, so callers receive the raw Retrofit Response.
 */
package thousand.group.azimutgas.views.main.repositories.activity

import io.reactivex.Single

import retrofit2.Response

import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.User

class MainRepositoryImpl(private val service: ServerService): MainRepository {
    override fun auth(device_token: String, device_type: String): Single<Response<User>> {
        return service.auth(device_token, device_type)
    }
}

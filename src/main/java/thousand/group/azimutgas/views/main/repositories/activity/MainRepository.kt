/*
 * Declares an authorization call that sends a device token and device type and returns the
 * server's User response as an RxJava Single.
 */
package thousand.group.azimutgas.views.main.repositories.activity

import io.reactivex.Single

import retrofit2.Response

import thousand.group.azimutgas.models.global_models.simple_models.User

interface MainRepository {
    fun auth(device_token: String, device_type: String): Single<Response<User>>
}

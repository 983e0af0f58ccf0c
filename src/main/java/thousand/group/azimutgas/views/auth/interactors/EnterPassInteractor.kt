/*
 * Backs the password-reset step. checkResetPasswordCode sends the code as multipart fields, and
 * changePassword sends the new password. saveAccessToken writes a token straight to LocaleStorage.
 * Both requests subscribe on the io scheduler and deliver on the ui scheduler, while the token
 * write is a plain synchronous call.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_pass.EnterPassRepository

class EnterPassInteractor(
    private val repository: EnterPassRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {

    fun checkResetPasswordCode(params: Map<String, RequestBody>): Single<Response<User>> {
        return repository.checkResetPasswordCode(params)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun changePassword(pass: String): Single<Response<User>> {
        return repository.changePassword(pass)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }

    fun saveAccessToken(token: String) {
        storage.setAccessToken(token)
    }
}

/*
 * Asks the repository for a password-reset code for a phone number. The request is set to
 * subscribe on the io scheduler and deliver its result on the ui scheduler.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_number.EnterNumberRepository

class EnterNumberInteractor(
    private val repository: EnterNumberRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {

    /**
     * The retrofit Response is passed through unchanged, so the caller reads the HTTP status and
     * the User body.
     */
    fun getResetPasswordCode(phone: String): Single<Response<User>> {
        return repository.getResetPasswordCode(phone)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())
    }
}

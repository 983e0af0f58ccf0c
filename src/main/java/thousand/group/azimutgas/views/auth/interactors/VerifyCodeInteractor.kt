/*
 * Handles the SMS-code step. resendCode asks for a new code for a phone number, and verifyCode
 * submits the code as multipart fields. Both requests subscribe on io and deliver on ui. After
 * verification, the caller stores the user, access flag and token through the direct LocaleStorage
 * writes.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.verify_code.VerifyCodeRepository

class VerifyCodeInteractor(
        private val repository: VerifyCodeRepository,
        private val schedulersProvider: SchedulersProvider,
        private val storage: LocaleStorage
){

    /**
     * A Completable carries no body, so it only reports finishing or an error.
     */
    fun resendCode(phone:String): Completable {
        return repository.resendCode(phone)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
    }

    fun verifyCode(params:Map<String,RequestBody>): Single<Response<User>> {
        return repository.verifyCode(params)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
    }


    fun saveUser(user: User) {
        storage.saveUserModel(user)
    }

    fun saveUserAccess(access:Boolean) {
        storage.saveUser(access)
    }

    fun saveAccessToken(token:String) {
        storage.setAccessToken(token)
    }
}

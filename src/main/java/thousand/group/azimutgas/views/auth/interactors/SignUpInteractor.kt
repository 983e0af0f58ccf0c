/*
 * Registers a user from multipart form fields. The request subscribes on io and delivers on ui.
 * The caller then persists the returned user model, access flag and token through the save
 * methods, each a direct LocaleStorage write.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.signup.SignUpRepository

class SignUpInteractor(
        private val repository: SignUpRepository,
        private val schedulersProvider: SchedulersProvider,
        private val storage: LocaleStorage
){
    /**
     * Any HTTP status arrives as a Response, so the caller checks whether it succeeded before
     * saving anything from the body.
     */
    fun signUp(params: Map<String, RequestBody>): Single<Response<User>> {
        return repository.signUp(params)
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

/*
 * Signs a user in with multipart form fields. It also lets the caller persist the result: the user
 * model, an access flag, a token, and push and sound modes. The sign-in Single subscribes on io
 * and delivers on ui. Each save call writes straight to LocaleStorage on its own, so the caller
 * picks which ones to make and in what order.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.login.LoginRepository

class LoginInteractor(
        private val repository: LoginRepository,
        private val schedulersProvider: SchedulersProvider,
        private val storage: LocaleStorage
){

    fun signIn(params: Map<String, RequestBody>): Single<Response<User>> {
        return repository.signIn(params)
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

    fun setPush(mode:Int){
        storage.setPush(mode)
    }

    /**
     * The mode is stored through setSound, so it is read back as the sound setting.
     */
    fun setAudio(mode:Int){
        storage.setSound(mode)
    }
}

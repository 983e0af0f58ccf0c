/*
 * Covers profile editing. uploadPhoto sends one multipart image, and userEdit sends form fields;
 * both return the server's User response on the ui scheduler after running on io. The remaining
 * methods write the user model, access flag, token and push and sound modes to LocaleStorage
 * synchronously.
 */
package thousand.group.azimutgas.views.auth.interactors

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.repositories.regedit.RegeditRepository

class RegeditInteractor(
        private val repository: RegeditRepository,
        private val schedulersProvider: SchedulersProvider,
        private val storage: LocaleStorage
){

    /**
     * The part arrives ready-built, so the caller sets its form name, file name and media type.
     */
    fun uploadPhoto(image: MultipartBody.Part): Single<Response<User>> {
        return repository.uploadPhoto(image)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.ui())
    }

    fun userEdit(params: Map<String, RequestBody>): Single<Response<User>> {
        return repository.userEdit(params)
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
     * This goes through setSound, the same storage call LoginInteractor.setAudio uses.
     */
    fun setAudio(mode:Int){
        storage.setSound(mode)
    }
}

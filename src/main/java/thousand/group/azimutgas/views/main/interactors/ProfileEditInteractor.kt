/*
 * Sends profile edits and photo uploads to the repository and stores returned user data and the
 * token locally. Each network call subscribes on the io scheduler and delivers its result on the
 * ui scheduler.
 */
package thousand.group.azimutgas.views.main.interactors

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.repositories.profile_edit.ProfileEditRepository

class ProfileEditInteractor(
    private val repository: ProfileEditRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {
    fun uploadPhoto(image: MultipartBody.Part): Single<Response<User>> =
        repository.uploadPhoto(image)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())


    /**
     * Each map key names a form part, and its RequestBody is passed to the repository unchanged;
     * this class adds no fields and does no checks.
     */
    fun userEdit(params: Map<String, RequestBody>):Single<Response<User>> =
        repository.userEdit(params)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    /**
     * Storage calls get no scheduler, so they run on whichever thread calls them.
     */
    fun saveUser(user: User) = storage.saveUserModel(user)
    fun saveAccessToken(token:String) = storage.setAccessToken(token)


}

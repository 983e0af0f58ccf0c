/*
 * Gives the profile screen one entry point to remote profile calls and locally stored settings.
 * Each network method wraps a repository Single or Completable so that it subscribes on the io
 * scheduler and delivers on the ui scheduler. Storage methods pass straight to LocaleStorage with
 * no scheduling, so they run on the caller's thread. The class keeps no state of its own, and
 * callers must order related calls such as sign-out and clearing the stored user.
 */
package thousand.group.azimutgas.views.main.interactors

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.Response

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.SupportPhones
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.repositories.profile.ProfileRepository

class ProfileInteractor(
    private val repository: ProfileRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {

    /**
     * The result type is Response<User>, so any count has to be read from the returned user model.
     */
    fun getBasketCount(): Single<Response<User>> =
        repository.getBasketCount()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    /**
     * Reads the cached user from storage; the result can be null, so callers must handle a missing
     * user.
     */
    fun getUserData():User? = storage.getUserModel()

    fun saveUser(user: User) = storage.saveUserModel(user)

    fun auth(device_token:String, device_type:String):Single<Response<User>> =
        repository.auth(device_token, device_type)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())



    fun getAddresses():Single<Response<List<AddressModel>>>  =
        repository.getAddresses()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    fun deleteAddress(id:Int):Completable =
        repository.deleteAddress(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    fun getCards():Single<Response<List<PaymentCard>>>  =
        repository.getCards()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    /**
     * Forwards a single id to the repository's deleteCards; the Completable reports only success
     * or failure and carries no updated card list.
     */
    fun deleteCard(id:Int):Completable =
        repository.deleteCards(id)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

    fun setLang(langCode: String) = storage.setLanguage(langCode)
    fun getLang() = storage.getLanguage()

    fun userEdit(params: Map<String, RequestBody>):Single<Response<User>> =
        repository.userEdit(params)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())


    /**
     * Push and sound modes are plain Ints passed through unchanged, and this class checks no
     * range.
     */
    fun setPush(mode: Int) = storage.setPush(mode)
    fun getPush():Int = storage.getPush()

    fun setAudio(mode: Int) = storage.setSound(mode)
    fun getAudio():Int = storage.getSound()



    fun saveUserAccess(access:Boolean) = storage.saveUser(access)

    fun saveAccessToken(token:String) = storage.setAccessToken(token)


    fun deleteUserModel() = storage.deleteUserModel()


    /**
     * Only the remote sign-out happens here; clearing the stored user is the separate
     * deleteUserModel call.
     */
    fun signOut(): Completable =
        repository.signOut()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())


    fun getSupportPhones(): Single<Response<SupportPhones>> =
        repository.getSupportPhones()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())

}

/*
 * Runs the device authentication request on the io scheduler with results on the ui scheduler. It
 * writes session data (user, access flag, token, language, push and sound modes) straight into
 * locale storage on the caller's thread.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.repositories.activity.MainRepository

class MainInteractor(
    private val repository: MainRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    /**
     * Both device values go to the repository unchanged. Storing the returned user or token is
     * left to the caller through the save methods below.
     */
    fun auth(device_token: String, device_type: String) = repository.auth(device_token, device_type)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())



    fun saveUser(user: User) {
        storage.saveUserModel(user)
    }

    fun saveUserAccess(access: Boolean) {
        storage.saveUser(access)
    }

    fun saveAccessToken(token: String) {
        storage.setAccessToken(token)
    }

    fun setLang(langCode: String) {
        storage.setLanguage(langCode)
    }
    fun getLang() = storage.getLanguage()
    fun setPush(mode: Int) = storage.setPush(mode)

    fun setAudio(mode: Int) = storage.setSound(mode)
}

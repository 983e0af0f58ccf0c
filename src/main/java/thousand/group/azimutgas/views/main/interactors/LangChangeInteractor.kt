/*
 * Returns the user model saved in locale storage, read synchronously on the caller's thread, with
 * no repository call or scheduler switch.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.lang_change.LangChangeRepository

class LangChangeInteractor(
    private val repository: LangChangeRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    fun getUserData() = storage.getUserModel()


}

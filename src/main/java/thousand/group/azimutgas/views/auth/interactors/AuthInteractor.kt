/*
 * Gives the auth screen one query: whether local storage holds a saved-user flag. It asks
 * LocaleStorage directly, with no scheduler switch.
 */
package thousand.group.azimutgas.views.auth.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.auth.repositories.activity.AuthRepository

class AuthInteractor(
        private val repository: AuthRepository,
        private val schedulersProvider: SchedulersProvider,
        private val storage: LocaleStorage
){


    fun isUserSaved() = storage.isUserSaved()
}

/*
 * Fetches privacy information from the repository with the request on the io scheduler. The
 * result, or any error, is delivered unchanged on the ui scheduler.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.privacy.PrivacyRepository

class PrivacyInteractor(
    private val repository: PrivacyRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {
fun getPrivacyInfo() = repository.getPrivacyInfo()
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())



}

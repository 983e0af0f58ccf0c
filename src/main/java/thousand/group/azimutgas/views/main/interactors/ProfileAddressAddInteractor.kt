/*
 * Sends a new address, given as a map of named OkHttp request bodies, to the repository,
 * subscribing on the io scheduler and observing on the ui scheduler. The map is passed as is, so
 * building field names and bodies is up to the caller.
 */
package thousand.group.azimutgas.views.main.interactors

import okhttp3.RequestBody
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.profile_address_adding.ProfileAddressAddRepository

class ProfileAddressAddInteractor(
    private val repository: ProfileAddressAddRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
) {

    fun createAddress(params: Map<String, RequestBody>) = repository.createAddress(params)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

/*
 * Fetches a courier by id through the repository, subscribing on the provider's io() scheduler and
 * emitting on ui(), so callers can subscribe without switching threads themselves.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.courier_profile.CourierProfileRepository

class CourierProfileInteractor (
    private val repository: CourierProfileRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun courierShow(id: Int) = repository.courierShow(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

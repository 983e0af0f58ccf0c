/*
 * Declares no methods. The map repository, scheduler provider and locale storage are held only as
 * private constructor properties.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.map.MapRepository

class MapInteractor(
    private val repository: MapRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {


}

/*
 * Holds the repository, schedulers provider and locale storage that the photo-select feature is
 * built with, and declares no methods.
 */
package thousand.group.azimutgas.views.common.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.common.repositories.photo_select.PhotoSelectRepository

class PhotoSelectInteractor (
    private val repository: PhotoSelectRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
)

/*
 * Exposes two repository calls, loading a courier by id and posting a comment for an id, each
 * subscribed on io() for the work and observed on ui() for delivery.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.comments_create.CommentsCreateRepository

class CommentsCreateInteractor (
    private val repository: CommentsCreateRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun courierShow(id: Int) = repository.courierShow(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    /**
     * The params map is passed through as is; its keys are left to the repository.
     */
    fun createComment(id: Int, params: Map<String, String>) = repository.createComment(id, params)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

}

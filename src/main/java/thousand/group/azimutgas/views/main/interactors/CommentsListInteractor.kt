/*
 * Loads a courier and pages of its comments, with repository work on io() and delivery on ui();
 * comment pages are converted from raw data into Comment lists.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.azimutgas.views.main.repositories.comments_list.CommentsListRepository

class CommentsListInteractor (
    private val repository: CommentsListRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
){
    fun courierShow(id: Int) = repository.courierShow(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())

    fun getComments(id: Int, page: Int) = repository.getComments(id, page)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            // The TypeToken subclass keeps the Comment element type past erasure.
            val type = object : TypeToken<MutableList<Comment>>(){}.type
            Gson().fromJson(it.data, type) as MutableList<Comment>
        }

}

/*
 * Loads one news item by id from the repository, subscribing on the io scheduler and delivering
 * the result, or any failure, on the ui scheduler without transforming it.
 */
package thousand.group.azimutgas.views.main.interactors

import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.news_detail.NewsDetailRepository

class NewsDetailInteractor(
    private val repository: NewsDetailRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    fun getNewsDetail(id: Int) = repository.getNewsDetail(id)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())


}

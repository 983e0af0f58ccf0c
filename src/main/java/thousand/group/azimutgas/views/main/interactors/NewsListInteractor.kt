/*
 * Loads a page of news, parsing its data payload into a list of news items, and also fetches the
 * basket count. Both requests subscribe on the io scheduler and emit on the ui scheduler.
 */
package thousand.group.azimutgas.views.main.interactors

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.News
import thousand.group.azimutgas.views.main.repositories.news_list.NewsListRepository

class NewsListInteractor(
    private val repository: NewsListRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage

) {

    fun getNewsList(page: Int) = repository.getNews(page)
        .subscribeOn(schedulersProvider.io())
        .observeOn(schedulersProvider.ui())
        .map {
            // The TypeToken keeps the generic list type for Gson. Parsing happens on the ui
            // scheduler because map follows observeOn.
            val token = object : TypeToken<List<News>>() {}
                    .type
            return@map Gson().fromJson(it.data, token) as List<News>
        }

    fun getBasketCount() = repository.getBasketCount()
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.ui())


}

/*
 * Implements the news-list contract over ServerService. It joins paged news with the same
 * basket-count call the home and profile repositories use.
 */
package thousand.group.azimutgas.views.main.repositories.news_list

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.Pagination
import thousand.group.azimutgas.models.global_models.simple_models.User

class NewsListRepositoryImpl(
    private val service: ServerService
) : NewsListRepository {

    /**
     * Maps to the service's getNewsList. The page goes out as a string, so page 1 becomes "1".
     */
    override fun getNews(page: Int): Single<Pagination> = service.getNewsList(page.toString())
    override fun getBasketCount(): Single<Response<User>> = service.getBasketCount()

}

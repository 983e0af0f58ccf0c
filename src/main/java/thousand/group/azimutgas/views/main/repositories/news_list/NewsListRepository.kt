/*
 * Declares the news-list screen's calls: a paged news fetch, and the basket count wrapped in a
 * User response.
 */
package thousand.group.azimutgas.views.main.repositories.news_list

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.Pagination
import thousand.group.azimutgas.models.global_models.simple_models.User

interface NewsListRepository {

    /**
     * Returns the Pagination directly rather than a Response, so HTTP details are not exposed to
     * the caller.
     */
    fun getNews(page: Int): Single<Pagination>
    fun getBasketCount(): Single<Response<User>>

}

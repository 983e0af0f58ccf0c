/*
 * Declares a single call that fetches one news item by integer id.
 */
package thousand.group.azimutgas.views.main.repositories.news_detail

import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.News

interface NewsDetailRepository {

    fun getNewsDetail(id: Int): Single<Response<News>>

}

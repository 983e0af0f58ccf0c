/*
 * Implements the news-detail contract by forwarding to ServerService. The integer id is sent as
 * its decimal string, so id 7 goes out as "7".
 */
package thousand.group.azimutgas.views.main.repositories.news_detail

import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.News

class NewsDetailRepositoryImpl(
    private val service: ServerService
) : NewsDetailRepository {

    override fun getNewsDetail(id: Int): Single<Response<News>> = service.getNewsDetail(id.toString())

}

/*
 * Serves search, section names and basket adding by delegating to ServerService, and holds no
 * state of its own.
 */
package thousand.group.azimutgas.views.main.repositories.search

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.SectionName

class SearchRepositoryImpl(private val service: ServerService) : SearchRepository {

    override fun searchGood(params: Map<String, String>) =
            service.searchGood(params)

    override fun getSectionNames(): Single<Response<List<SectionName>>> = service.getSectionNames()

    /**
     * Both numbers are sent as decimal strings, so product 42 with count 3 goes out as "42" and
     * "3".
     */
    override fun basketAdd(product_id: Int, count: Int): Completable =
            service.basketAdd(product_id.toString(), count.toString())
}

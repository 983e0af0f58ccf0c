/*
 * Declares searching goods with string parameters, fetching section names, and adding a product
 * with a count to the basket.
 */
package thousand.group.azimutgas.views.main.repositories.search

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.Pagination
import thousand.group.azimutgas.models.global_models.simple_models.SectionName

interface SearchRepository {

    /**
     * Unlike getSectionNames, this yields the Pagination itself rather than a Response wrapper.
     */
    fun searchGood(params: Map<String, String>): Single<Pagination>

    fun getSectionNames(): Single<Response<List<SectionName>>>

    fun basketAdd(product_id: Int, count: Int): Completable
}

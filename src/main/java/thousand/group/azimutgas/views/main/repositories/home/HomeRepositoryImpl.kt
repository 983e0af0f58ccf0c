/*
 * Implements the home contract as one-line forwards to ServerService. The getters return the
 * service's wrapped Responses unchanged. Only basketAdd alters its input, turning both integers
 * into strings before the call.
 */
package thousand.group.azimutgas.views.main.repositories.home

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.MainModel
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

class HomeRepositoryImpl(
    private val service: ServerService
) : HomeRepository {

    override fun getBasketCount(): Single<Response<User>> = service.getBasketCount()
    override fun getMainList(): Single<Response<MainModel>> = service.getMainList()
    override fun getMostPayed(): Single<Response<Section>> = service.getMostPayed()
    override fun getSupportPhone(): Single<Response<ValueModel>> = service.getSupportPhone()
    /**
     * Both integers go out as decimal strings. Product 42 with count 3 is sent as "42" and "3", in
     * that order.
     */
    override fun basketAdd(product_id: Int, count: Int): Completable = service.basketAdd(product_id.toString(), count.toString())

}

/*
 * Declares the home-screen data calls: basket count, main list, a most-paid section and support
 * phone, all as Responses, plus adding a product to the basket.
 */
package thousand.group.azimutgas.views.main.repositories.home

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.MainModel
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

interface HomeRepository {

    /**
     * The basket count arrives inside a User payload, not as a bare number.
     */
    fun getBasketCount(): Single<Response<User>>
    fun getMainList(): Single<Response<MainModel>>
    fun getMostPayed(): Single<Response<Section>>
    fun getSupportPhone(): Single<Response<ValueModel>>
    /**
     * Completes with no value, so the caller learns only whether the add succeeded.
     */
    fun basketAdd(product_id: Int, count: Int): Completable

}

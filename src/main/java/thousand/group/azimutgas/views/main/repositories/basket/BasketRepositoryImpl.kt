/*
 * Implements the basket operations by passing each call straight to the injected ServerService.
 * Integer ids and counts are turned into strings on the way, and the Single or Completable the
 * service returns is handed back as is.
 */
package thousand.group.azimutgas.views.main.repositories.basket

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.res_models.ResBasketGoodOut
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

class BasketRepositoryImpl(private val service: ServerService) : BasketRepository {
    override fun getBasketList(): Single<Response<ResBasketGoodOut>> {
        return service.getBasketList()
    }

    override fun deleteBasketItem(id: Int): Completable {
        return service.deleteBasketItem(id.toString())
    }

    override fun updateBasketItemCount(id: Int, count: Int): Single<Response<BasketGood>> {
        // Both id and count go out as decimal strings, so id 7 with count 3 becomes "7" and "3".
        return service.updateBasketItemCount(id.toString(), count.toString())
    }
}

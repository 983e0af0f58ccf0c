/*
 * Declares the basket operations the app relies on: loading the basket list, removing an item by
 * id, and changing an item's count.
 */
package thousand.group.azimutgas.views.main.repositories.basket

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.res_models.ResBasketGoodOut
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

interface BasketRepository {

    fun getBasketList()
        : Single<Response<ResBasketGoodOut>>

    fun deleteBasketItem(id: Int)
        : Completable

    fun updateBasketItemCount(id: Int, count: Int)
        : Single<Response<BasketGood>>


}

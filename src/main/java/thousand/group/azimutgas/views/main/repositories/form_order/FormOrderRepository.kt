/*
 * Declares the calls an order form needs: saved payment cards, the pickup address, the user's
 * addresses, and creating the order.
 */
package thousand.group.azimutgas.views.main.repositories.form_order

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.CombinedBonusOrder
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

interface FormOrderRepository {

    fun getCards()
        : Single<Response<MutableList<PaymentCard>>>

    fun getPickupAddress()
        : Single<Response<ValueModel>>

    /**
     * Order fields arrive as a map of RequestBody parts, so the caller must build every part
     * before calling.
     */
    fun createOrder(params: Map<String, RequestBody>)
        : Single<Response<CombinedBonusOrder>>

    fun getAddresses()
        : Single<Response<MutableList<AddressModel>>>


}

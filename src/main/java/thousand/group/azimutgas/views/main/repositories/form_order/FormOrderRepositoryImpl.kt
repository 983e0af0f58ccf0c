/*
 * Implements the order form calls as one-line passes to ServerService. None of them take numeric
 * arguments, so nothing is converted to strings here.
 */
package thousand.group.azimutgas.views.main.repositories.form_order

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.CombinedBonusOrder
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.ValueModel

class FormOrderRepositoryImpl(private val service: ServerService) : FormOrderRepository {
    /**
     * The card list is typed MutableList, so a subscriber is free to edit it in place.
     */
    override fun getCards(): Single<Response<MutableList<PaymentCard>>> {
        return service.getCards()
    }

    override fun getPickupAddress(): Single<Response<ValueModel>> {
        return service.getPickupAddress()
    }

    /**
     * The RequestBody map goes to the service exactly as given, with no validation in this layer.
     */
    override fun createOrder(params: Map<String, RequestBody>): Single<Response<CombinedBonusOrder>> {
        return service.createOrder(params)
    }

    override fun getAddresses(): Single<Response<MutableList<AddressModel>>> {
        return service.getAddresses()
    }
}

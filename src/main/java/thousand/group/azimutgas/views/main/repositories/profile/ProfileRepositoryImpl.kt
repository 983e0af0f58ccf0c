/*
 * Implements the profile contract as direct forwards to ServerService. Integer ids become decimal
 * strings before sending, and the user-edit map goes through as is. The two list calls cast the
 * service result to the declared list type.
 */
package thousand.group.azimutgas.views.main.repositories.profile

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.SupportPhones
import thousand.group.azimutgas.models.global_models.simple_models.User

class ProfileRepositoryImpl(
    private val service: ServerService
) : ProfileRepository {

    override fun getBasketCount(): Single<Response<User>> = service.getBasketCount()
    override fun auth(device_token: String, device_type: String): Single<Response<User>> = service.auth(device_token, device_type)
    /**
     * The cast is unchecked because generic types are erased at runtime. Element types are only
     * checked when items are read as AddressModel.
     */
    override fun getAddresses(): Single<Response<List<AddressModel>>> = service.getAddresses() as Single<Response<List<AddressModel>>>
    /**
     * The id goes out as a string, so address 12 is sent as "12". The Completable reports only
     * success or failure.
     */
    override fun deleteAddress(id: Int): Completable = service.deleteAddress(id.toString())
    /**
     * Same unchecked cast as the address list. Elements are only checked when read as PaymentCard.
     */
    override fun getCards(): Single<Response<List<PaymentCard>>> = service.getCards() as Single<Response<List<PaymentCard>>>
    /**
     * The card id is sent as its decimal string.
     */
    override fun deleteCards(id: Int): Completable = service.deleteCards(id.toString())
    /**
     * The caller's map of named RequestBody parts reaches the service unchanged. The updated User
     * comes back in a Response.
     */
    override fun userEdit(params: Map<String, RequestBody>): Single<Response<User>> = service.userEdit(params)
    override fun signOut(): Completable = service.signOut()
    override fun getSupportPhones(): Single<Response<SupportPhones>> = service.getSupportPhones()

}

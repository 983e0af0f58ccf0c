/*
 * Declares the profile screen's calls: basket count, device auth, address and card listing and
 * deletion, sign-out, support phones, and a multipart-style edit of user fields.
 */
package thousand.group.azimutgas.views.main.repositories.profile

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.PaymentCard
import thousand.group.azimutgas.models.global_models.simple_models.SupportPhones
import thousand.group.azimutgas.models.global_models.simple_models.User

interface ProfileRepository {

    fun getBasketCount(): Single<Response<User>>
    /**
     * Sends the device token and type, and returns the resulting User in a Response.
     */
    fun auth(device_token: String, device_type: String): Single<Response<User>>
    fun getAddresses(): Single<Response<List<AddressModel>>>
    fun deleteAddress(id: Int): Completable
    fun getCards(): Single<Response<List<PaymentCard>>>
    fun deleteCards(id: Int): Completable
    fun signOut(): Completable
    fun getSupportPhones(): Single<Response<SupportPhones>>
    /**
     * Each map key names a field and each value is its prebuilt RequestBody. The map is passed
     * through without checks.
     */
    fun userEdit(params: Map<String, RequestBody>): Single<Response<User>>

}

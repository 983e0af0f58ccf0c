/*
 * Declares the app's HTTP API for Retrofit: each method maps one endpoint, whose path comes from
 * an Endpoints constant, to an RxJava 2 result. Methods returning Single<Response<T>> hand back
 * the status and headers along with the parsed body, so a non-2xx reply arrives as a value rather
 * than as an error. A Completable result carries only success or failure, and Single<Pagination>
 * gives the parsed body alone. No request is sent until the returned Single or Completable is
 * subscribed.
 */
package thousand.group.atlas.global.service

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.*
import thousand.group.azimutgas.models.global_models.res_models.ResBasketGoodOut
import thousand.group.azimutgas.models.global_models.res_models.ResCardResponse
import thousand.group.azimutgas.models.global_models.simple_models.*

interface ServerService {

    // Each map key becomes the name of one multipart part. @JvmSuppressWildcards keeps the value
    // type exactly RequestBody in the compiled signature, since Kotlin would otherwise emit a
    // wildcard type, which Retrofit rejects for parameters.
    @Multipart
    @POST(Endpoints.SIGN_IN)
    fun signIn(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>

    @Multipart
    @POST(Endpoints.SIGN_UP)
    fun signUp(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>

    @Multipart
    @POST(Endpoints.VERIFY_CODE)
    fun verifyCode(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>

    // The body is url-encoded with a single phone field; the response body is not read, and only
    // success or failure reaches the caller.
    @FormUrlEncoded
    @POST(Endpoints.RESEND_CODE)
    fun resendCode(@Field("phone") phone: String): Completable

    @FormUrlEncoded
    @POST(Endpoints.GET_RESET_PASSWORD_CODE)
    fun getResetPasswordCode(@Field("phone") phone: String): Single<Response<User>>

    @Multipart
    @POST(Endpoints.CHECK_RESET_PASSWORD_CODE)
    fun checkResetPasswordCode(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>

    @FormUrlEncoded
    @POST(Endpoints.CHANGE_PASSWORD)
    fun changePassword(@Field("password") newPassword: String): Single<Response<User>>

    // Three methods post to the same USER_EDIT endpoint. This one sends one prebuilt part that
    // carries its own name and headers, which is why @Part has no name here; the two below send a
    // map of named parts.
    @Multipart
    @POST(Endpoints.USER_EDIT)
    fun uploadPhoto(@Part image: MultipartBody.Part): Single<Response<User>>

    @Multipart
    @POST(Endpoints.USER_EDIT)
    fun userEditWithNullParams(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>): Single<Response<User>>

    @Multipart
    @POST(Endpoints.USER_EDIT)
    fun userEdit(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>

    @FormUrlEncoded
    @POST(Endpoints.AUTH)
    fun auth(@Field("device_token") device_token: String, @Field("device_type") device_type: String): Single<Response<User>>

    // There is no body parameter, so Retrofit sends this POST with an empty body.
    @POST(Endpoints.SIGN_OUT)
    fun signOut(): Completable

    @GET(Endpoints.GET_MAIN_LIST)
    fun getMainList(): Single<Response<MainModel>>

    @GET(Endpoints.GET_MOST_PAYED)
    fun getMostPayed(): Single<Response<Section>>

    @GET(Endpoints.GET_SUPPORT_PHONE)
    fun getSupportPhone(): Single<Response<ValueModel>>

    @GET(Endpoints.GET_SUPPORT_PHONES)
    fun getSupportPhones(): Single<Response<SupportPhones>>

    @GET(Endpoints.GET_BASKET_COUNT)
    fun getBasketCount(): Single<Response<User>>

    @FormUrlEncoded
    @POST(Endpoints.BASKET_ADD)
    fun basketAdd(@Field("product_id") product_id: String, @Field("count") count: String): Completable

    @GET(Endpoints.GET_BASKET_LIST)
    fun getBasketList(): Single<Response<ResBasketGoodOut>>

    @FormUrlEncoded
    @POST(Endpoints.UPDATE_BASKET_ITEM_COUNT)
    fun updateBasketItemCount(@Field("id") id: String, @Field("count") count: String): Single<Response<BasketGood>>

    @FormUrlEncoded
    @POST(Endpoints.DELETE_BASKET_ITEM)
    fun deleteBasketItem(@Field("id") id: String): Completable

    // The Endpoints constant must contain an {id} placeholder for the id argument to fill;
    // Retrofit rejects a @Path whose name is missing from the path.
    @GET(Endpoints.GET_GOOD_DETAIL)
    fun getGoodDetail(@Path("id") id: String): Single<Response<GoodDetail>>

    @POST(Endpoints.FAVOURITE_CONTROL)
    fun checkHeart(@Path("id") id: String): Single<Response<GoodDetail>>

    @POST(Endpoints.ORDER_ONCE)
    fun orderOnce(@Path("id") id: String): Completable

    // The page goes as a query parameter, so page "2" gives ?page=2. The reply is parsed straight
    // into Pagination, so an HTTP error arrives as an error signal rather than as a Response.
    @GET(Endpoints.GET_FAVOURITES)
    fun getFavourites(@Query("page") page: String): Single<Pagination>

    // Each map entry is appended as its own query parameter, so the caller decides which filters
    // are sent; an empty map sends none.
    @GET(Endpoints.SEARCH_GOOD)
    fun searchGood(@QueryMap params: Map<String, String>): Single<Pagination>

    @GET(Endpoints.GET_SECTION_NAMES)
    fun getSectionNames(): Single<Response<List<SectionName>>>

    @GET(Endpoints.GET_CARDS)
    fun getCards(): Single<Response<MutableList<PaymentCard>>>

    @GET(Endpoints.GET_ADDRESSES)
    fun getAddresses(): Single<Response<MutableList<AddressModel>>>

    @GET(Endpoints.GET_PICKUP_ADDRESS)
    fun getPickupAddress(): Single<Response<ValueModel>>

    @Multipart
    @POST(Endpoints.CREATE_ORDER)
    fun createOrder(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<CombinedBonusOrder>>

    @GET(Endpoints.GET_ORDERS)
    fun getOrders(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.GET_ORDER_DETAIL)
    fun getOrderDetail(@Path("id") id: String): Single<Response<OrderDetail>>

    // Sends a multipart request with one part named order_id, so the caller must wrap the id in a
    // RequestBody first.
    @Multipart
    @POST(Endpoints.RECREATE_ORDER)
    fun recreateOrder(@Part("order_id") order_id: RequestBody): Completable

    @Multipart
    @POST(Endpoints.CANCEL_ORDER)
    fun cancelOrder(@Part("order_id") order_id: RequestBody): Completable

    @GET(Endpoints.COURIER_SHOW)
    fun courierShow(@Path("id") id: String): Single<Response<CourierUser>>

    @GET(Endpoints.GET_COMMENTS)
    fun getComments(@Path("id") id: String, @Query("page") page: String): Single<Pagination>

    // Combines the path id with form fields from the map, each entry sent as one url-encoded
    // field.
    @FormUrlEncoded
    @POST(Endpoints.CREATE_COMMENT)
    fun createComment(@Path("id") id: String, @FieldMap params: Map<String, String>): Single<Response<Comment>>

    @GET(Endpoints.GET_NEWS_LIST)
    fun getNewsList(@Query("page") page: String): Single<Pagination>

    @GET(Endpoints.GET_NEWS_DETAIL)
    fun getNewsDetail(@Path("id") id: String): Single<Response<News>>

    @GET(Endpoints.GET_PRIVACY_INFO)
    fun getPrivacyInfo(): Single<Response<ValueModel>>

    // A DELETE with only the id in the path and no body; success or failure is all the caller gets
    // back.
    @DELETE(Endpoints.DELETE_ADDRESS)
    fun deleteAddress(@Path("id") id: String): Completable

    @DELETE(Endpoints.DELETE_CARDS)
    fun deleteCards(@Path("id") id: String): Completable

    @Multipart
    @POST(Endpoints.CREATE_ADDRESS)
    fun createAddress(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Completable

    @Multipart
    @POST(Endpoints.CREATE_CARD)
    fun createCard(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Completable

    // Posts to CARD_CREATE, a different constant from createCard's CREATE_CARD, and unlike
    // createCard it returns a parsed ResCardResponse.
    @Multipart
    @POST(Endpoints.CARD_CREATE)
    fun createCardCloud(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<ResCardResponse>>
}

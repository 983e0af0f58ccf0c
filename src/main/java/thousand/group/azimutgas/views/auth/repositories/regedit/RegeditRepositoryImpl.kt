/*
 * Delegates the profile photo upload and the field edits to the server service without changing
 * either argument.
 */
package thousand.group.azimutgas.views.auth.repositories.regedit

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.models.global_models.simple_models.User

class RegeditRepositoryImpl constructor(
        private val service: ServerService
) : RegeditRepository {

    /**
     * The multipart part is passed through as built, so its form name and media type are set by
     * the caller.
     */
    override fun uploadPhoto(image: MultipartBody.Part): Single<Response<User>> = service.uploadPhoto(image)

    /**
     * Routes edits to the service variant that accepts null values, matching the nullable map in
     * the contract.
     */
    override fun userEdit(params: Map<String, RequestBody?>): Single<Response<User>> = service.userEditWithNullParams(params)

}

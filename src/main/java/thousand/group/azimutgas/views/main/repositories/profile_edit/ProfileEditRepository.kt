/*
 * Declares profile-edit calls that send either one multipart photo part or a map of named parts,
 * each answered with the HTTP response carrying a User.
 */
package thousand.group.azimutgas.views.main.repositories.profile_edit

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface ProfileEditRepository {

    fun uploadPhoto(image: MultipartBody.Part): Single<Response<User>>

    fun userEdit(params: Map<String, @JvmSuppressWildcards RequestBody>): Single<Response<User>>
}

/*
 * Contract for editing a profile: uploading a photo as a multipart part, and submitting field
 * edits whose values may be null.
 */
package thousand.group.azimutgas.views.auth.repositories.regedit

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import thousand.group.azimutgas.models.global_models.simple_models.User

interface RegeditRepository {

    fun uploadPhoto(image: MultipartBody.Part): Single<Response<User>>

    /**
     * Values are nullable, so callers can include keys without content instead of removing them.
     */
    fun userEdit(params: Map<String, RequestBody?>): Single<Response<User>>

}

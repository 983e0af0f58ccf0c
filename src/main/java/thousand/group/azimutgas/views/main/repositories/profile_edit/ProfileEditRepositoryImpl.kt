/*
 * Forwards photo uploads and profile edits unchanged to ServerService; the Single carries the
 * whole Response, so checking the status and body is left to callers.
 */
package thousand.group.azimutgas.views.main.repositories.profile_edit

import okhttp3.MultipartBody
import okhttp3.RequestBody
import thousand.group.atlas.global.service.ServerService

class ProfileEditRepositoryImpl(private val service: ServerService): ProfileEditRepository {

    override fun uploadPhoto(image: MultipartBody.Part) =
            service.uploadPhoto(image)

    override fun userEdit(params: Map<String, @JvmSuppressWildcards RequestBody>) =
            service.userEdit(params)
}

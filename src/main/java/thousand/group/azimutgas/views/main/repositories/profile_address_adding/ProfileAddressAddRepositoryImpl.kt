/*
 * Creates addresses by passing the multipart part map unchanged to ServerService and returning its
 * Completable as is.
 */
package thousand.group.azimutgas.views.main.repositories.profile_address_adding

import io.reactivex.Completable
import okhttp3.RequestBody
import thousand.group.atlas.global.service.ServerService

class ProfileAddressAddRepositoryImpl(private val service: ServerService) : ProfileAddressAddRepository {

    override fun createAddress(params: Map<String, @JvmSuppressWildcards RequestBody>) =
            service.createAddress(params)
}

/*
 * Declares one call that creates an address from named multipart parts and reports only completion
 * or failure.
 */
package thousand.group.azimutgas.views.main.repositories.profile_address_adding

import io.reactivex.Completable
import okhttp3.RequestBody

interface ProfileAddressAddRepository {

    fun createAddress(params: Map<String, @JvmSuppressWildcards RequestBody>): Completable
}

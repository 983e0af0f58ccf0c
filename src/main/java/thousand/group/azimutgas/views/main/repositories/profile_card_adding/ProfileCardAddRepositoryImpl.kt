/*
 * Creates cards by passing each part map straight to the matching ServerService call; nothing here
 * validates input, switches threads or maps errors, so callers subscribe and handle failures.
 */
package thousand.group.azimutgas.views.main.repositories.profile_card_adding

import okhttp3.RequestBody
import thousand.group.atlas.global.service.ServerService

class ProfileCardAddRepositoryImpl(private val service: ServerService) : ProfileCardAddRepository {

    override fun createCard(params: Map<String, @JvmSuppressWildcards RequestBody>) =
            service.createCard(params)

    override fun createCardCloud(map: Map<String, @JvmSuppressWildcards RequestBody>) =
            service.createCardCloud(map)
}

/*
 * Offers two ways to create a card, each forwarding a map of named request bodies to a different
 * repository call. Work runs on the io scheduler and results arrive on the ui scheduler, with the
 * params passed through unchanged.
 */
package thousand.group.azimutgas.views.main.interactors

import okhttp3.RequestBody
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.repositories.profile_card_adding.ProfileCardAddRepository

class ProfileCardAddInteractor(
    private val repository: ProfileCardAddRepository,
    private val schedulersProvider: SchedulersProvider,
    private val storage: LocaleStorage
    ) {

  fun createCard(params: Map<String, RequestBody>) = repository.createCard(params)
    .subscribeOn(schedulersProvider.io())
    .observeOn(schedulersProvider.ui())

  /**
   * Differs from createCard only in the repository method it calls, so the caller decides which
   * one to use.
   */
  fun createCardCloud(params: Map<String, RequestBody>) = repository.createCardCloud(params)
      .subscribeOn(schedulersProvider.io())
      .observeOn(schedulersProvider.ui())


}

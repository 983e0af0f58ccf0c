/*
 * Builds a CommentsCreateInteractor for Koin; the object is itself the (Scope,
 * DefinitionParameters) function Koin invokes, and each call resolves the repository, schedulers
 * and locale storage from the scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.CommentsCreateInteractor
import thousand.group.azimutgas.views.main.repositories.comments_create.CommentsCreateRepository

internal object CommentsCreateInteractorDefinition: (Scope, DefinitionParameters) -> CommentsCreateInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): CommentsCreateInteractor {
    // Resolved by interface type, so some registration must bind CommentsCreateRepository;
    // scope.get throws when no matching definition exists.
    val repository = scope.get<CommentsCreateRepository>()
    val schedulersProvider = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return CommentsCreateInteractor(
      repository,
      schedulersProvider,
      localeStorage
    )
  }
}

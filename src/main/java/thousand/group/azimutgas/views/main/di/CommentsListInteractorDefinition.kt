/*
 * Koin factory function for CommentsListInteractor: every invoke pulls the list repository, the
 * schedulers provider and the locale storage from the scope and passes them positionally to a new
 * interactor.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.CommentsListInteractor
import thousand.group.azimutgas.views.main.repositories.comments_list.CommentsListRepository

internal object CommentsListInteractorDefinition: (Scope, DefinitionParameters) -> CommentsListInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): CommentsListInteractor {
    // The lookup uses the CommentsListRepository interface, not the Impl class, so resolution
    // fails unless something is registered under that interface.
    val repository = scope.get<CommentsListRepository>()
    val schedulersProvider = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return CommentsListInteractor(
      repository,
      schedulersProvider,
      localeStorage
    )
  }
}

/*
 * Assembles a CourierProfileInteractor when Koin calls this object as a definition, resolving the
 * courier profile repository, the schedulers provider and the locale storage from the same scope.
 */
package thousand.group.azimutgas.views.main.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.interactors.CourierProfileInteractor
import thousand.group.azimutgas.views.main.repositories.courier_profile.CourierProfileRepository

internal object CourierProfileInteractorDefinition: (Scope, DefinitionParameters) -> CourierProfileInteractor {
  override fun invoke(scope: Scope, params: DefinitionParameters): CourierProfileInteractor {
    // Fetched by the CourierProfileRepository interface; a missing binding for that type makes
    // scope.get throw and aborts creation of the interactor.
    val repository = scope.get<CourierProfileRepository>()
    val schedulersProvider = scope.get<SchedulersProvider>()
    val localeStorage = scope.get<LocaleStorage>()

    return CourierProfileInteractor(
      repository,
      schedulersProvider,
      localeStorage
    )
  }
}

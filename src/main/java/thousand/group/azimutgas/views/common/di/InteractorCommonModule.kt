/*
 * Koin module wiring the photo-selection data layer. It registers the repository under its
 * interface, then builds the interactor from dependencies resolved by type. Both are singletons,
 * so every injection shares the same instance.
 */
package thousand.group.azimutgas.views.common.di

import org.koin.core.module.Module
import org.koin.dsl.module
import thousand.group.azimutgas.views.common.interactors.PhotoSelectInteractor
import thousand.group.azimutgas.views.common.repositories.photo_select.PhotoSelectRepository
import thousand.group.azimutgas.views.common.repositories.photo_select.PhotoSelectRepositoryImpl

val interactorCommonModule: Module = module {

    // The binding is declared as the interface type, so consumers must request
    // PhotoSelectRepository, not the implementation class.
    single<PhotoSelectRepository> { PhotoSelectRepositoryImpl(get()) }
    // Each get() is resolved by its parameter type, so all three types must be registered in a
    // loaded module, or resolution fails when the interactor is first requested.
    single { PhotoSelectInteractor(get(), get(), get()) }

}

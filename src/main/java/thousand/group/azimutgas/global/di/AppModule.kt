/*
 * Collects the Koin definitions. systemModule holds app-wide singletons plus per-screen helper
 * factories, and appModule lists it together with the network and feature modules so they can be
 * loaded as one list.
 */
package thousand.group.azimutgas.global.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import thousand.group.atlas.global.system.AppSchedulers
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.system.SchedulersProvider
import thousand.group.atlas.global.utils.helpers.MessageStatusHelper
import thousand.group.azimutgas.global.helpers.ProgressBarHelper
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.auth.di.interactorAuthModule
import thousand.group.azimutgas.views.auth.di.presenterAuthModule
import thousand.group.azimutgas.views.common.di.interactorCommonModule
import thousand.group.azimutgas.views.common.di.presenterCommonModule
import thousand.group.azimutgas.views.main.di.interactorMainModule
import thousand.group.azimutgas.views.main.di.presenterMainModule

/**
 * The helpers are factories: each screen gets its own and sets its own Context on it.
 */
val systemModule: Module = module {
    // A single is created once and shared. It is registered under the SchedulersProvider
    // interface, so consumers must ask for that type, not AppSchedulers.
    single<SchedulersProvider> { AppSchedulers() }
    // This same LocaleStorage instance is where networkModule's client reads the access token.
    single { LocaleStorage() }
    // androidContext() resolves only when Koin was started with an Android context.
    // ResourceManager therefore cannot be created without one.
    single { ResourceManager(androidContext()) }
    factory { MessageStatusHelper() }
    factory { ProgressBarHelper() }
}

/**
 * Contains every module whose definitions the app resolves. A definition in a module left out of
 * this list cannot be injected.
 */
val appModule: List<Module> = listOf(
    systemModule,
    networkModule,
    presenterAuthModule,
    interactorAuthModule,
    presenterMainModule,
    interactorMainModule,
    presenterCommonModule,
    interactorCommonModule
)

/*
 * Registers the Koin bindings for the auth screens. There are seven repository interfaces, each
 * bound to its Impl class, and seven interactors. Each repository Impl takes one dependency and
 * each interactor takes three, all resolved by get() from whatever definitions the Koin graph
 * holds. Koin resolves these lazily when an instance is first requested, so the order of the lines
 * does not matter.
 */
package thousand.group.azimutgas.views.auth.di

import org.koin.core.module.Module
import org.koin.dsl.module
import thousand.group.azimutgas.views.auth.interactors.AuthInteractor
import thousand.group.azimutgas.views.auth.interactors.EnterNumberInteractor
import thousand.group.azimutgas.views.auth.interactors.EnterPassInteractor
import thousand.group.azimutgas.views.auth.interactors.LoginInteractor
import thousand.group.azimutgas.views.auth.interactors.RegeditInteractor
import thousand.group.azimutgas.views.auth.interactors.SignUpInteractor
import thousand.group.azimutgas.views.auth.interactors.VerifyCodeInteractor
import thousand.group.azimutgas.views.auth.repositories.activity.AuthRepository
import thousand.group.azimutgas.views.auth.repositories.activity.AuthRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_number.EnterNumberRepository
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_number.EnterNumberRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_pass.EnterPassRepository
import thousand.group.azimutgas.views.auth.repositories.change_password.enter_pass.EnterPassRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.login.LoginRepository
import thousand.group.azimutgas.views.auth.repositories.login.LoginRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.regedit.RegeditRepository
import thousand.group.azimutgas.views.auth.repositories.regedit.RegeditRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.signup.SignUpRepository
import thousand.group.azimutgas.views.auth.repositories.signup.SignUpRepositoryImpl
import thousand.group.azimutgas.views.auth.repositories.verify_code.VerifyCodeRepository
import thousand.group.azimutgas.views.auth.repositories.verify_code.VerifyCodeRepositoryImpl

/**
 * Every definition is single. Each repository and interactor is therefore created once and then
 * shared for as long as Koin runs. They are not tied to the auth scopes that the screens close in
 * onDestroy.
 */
val interactorAuthModule: Module = module {

    // Callers ask for the interface type, so the Impl can be replaced here without touching any
    // consumer.
    single<AuthRepository> { AuthRepositoryImpl(get()) }
    // The three get() calls are filled by type from the graph, so each needed type must have
    // exactly one definition.
    single { AuthInteractor(get(), get(), get()) }
    single<LoginRepository> { LoginRepositoryImpl(get()) }
    single { LoginInteractor(get(), get(), get()) }
    single<SignUpRepository> { SignUpRepositoryImpl(get()) }
    single { SignUpInteractor(get(), get(), get()) }
    single<VerifyCodeRepository> { VerifyCodeRepositoryImpl(get()) }
    single { VerifyCodeInteractor(get(), get(), get()) }
    single<RegeditRepository> { RegeditRepositoryImpl(get()) }
    single { RegeditInteractor(get(), get(), get()) }
    single<EnterNumberRepository> { EnterNumberRepositoryImpl(get()) }
    single { EnterNumberInteractor(get(), get(), get()) }
    single<EnterPassRepository> { EnterPassRepositoryImpl(get()) }
    single { EnterPassInteractor(get(), get(), get()) }

}

/*
 * Registers with Koin one presenter per named authentication scope. Each definition takes the
 * caller's Context as a parameter, builds a new ResourceManager from it, gets the matching
 * interactor from the container and passes all three to the presenter. A screen must open the
 * scope with the matching name and pass a Context when it asks for its presenter.
 */
package thousand.group.azimutgas.views.auth.di

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.auth.interactors.AuthInteractor
import thousand.group.azimutgas.views.auth.interactors.EnterNumberInteractor
import thousand.group.azimutgas.views.auth.interactors.EnterPassInteractor
import thousand.group.azimutgas.views.auth.interactors.LoginInteractor
import thousand.group.azimutgas.views.auth.interactors.RegeditInteractor
import thousand.group.azimutgas.views.auth.interactors.SignUpInteractor
import thousand.group.azimutgas.views.auth.interactors.VerifyCodeInteractor
import thousand.group.azimutgas.views.auth.presentations.activity.AuthPresenter
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberPresenter
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassPresenter
import thousand.group.azimutgas.views.auth.presentations.login.LoginPresenter
import thousand.group.azimutgas.views.auth.presentations.regedit.RegeditPresenter
import thousand.group.azimutgas.views.auth.presentations.signup.SignUpPresenter
import thousand.group.azimutgas.views.auth.presentations.verify_code.VerifyCodePresenter

/**
 * Only scoped definitions live here, so none of these presenters can be resolved from the root
 * scope.
 */
val presenterAuthModule = module {
    scope(named(AuthScope.AUTH_ACTIVITY_SCOPE)) {
        // The Context comes from parametersOf on the first request; being scoped, the presenter is
        // built once per scope instance, and later requests in that scope get the cached object,
        // so their parameters are ignored.
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            // If no AuthInteractor definition can be reached, Koin throws and no presenter is
            // built.
            val interactor = get<AuthInteractor>()
            AuthPresenter(context, resourceManager, interactor)
        }
    }
    scope(named(AuthScope.LOGIN_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<LoginInteractor>()
            LoginPresenter(context, resourceManager, interactor)
        }
    }
    // The remaining blocks repeat this recipe; only the scope name, interactor type and presenter
    // type change.
    scope(named(AuthScope.SIGNUP_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<SignUpInteractor>()
            SignUpPresenter(context, resourceManager, interactor)
        }
    }
    // Closing a scope instance drops its cached presenter, so reopening the scope builds a fresh
    // one.
    scope(named(AuthScope.VERIFY_CODE_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<VerifyCodeInteractor>()
            VerifyCodePresenter(context, resourceManager, interactor)
        }
    }
    scope(named(AuthScope.REGEDIT_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<RegeditInteractor>()
            RegeditPresenter(context, resourceManager, interactor)
        }
    }
    // The two password-change steps use separate scopes, so they never share a presenter instance.
    scope(named(AuthScope.ENTER_NUMBER_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<EnterNumberInteractor>()
            EnterNumberPresenter(context, resourceManager, interactor)
        }
    }
    scope(named(AuthScope.ENTER_PASS_SCOPE)) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            val interactor = get<EnterPassInteractor>()
            EnterPassPresenter(context, resourceManager, interactor)
        }
    }
}

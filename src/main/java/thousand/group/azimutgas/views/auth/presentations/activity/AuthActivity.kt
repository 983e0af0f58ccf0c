package thousand.group.azimutgas.views.auth.presentations.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragment
import thousand.group.atlas.global.utils.helpers.LocaleHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseActivity
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.auth.presentations.login.LoginFragment
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity

/**
 * The launcher. It only hosts the auth fragments in R.id.fragment_container; AuthPresenter decides
 * on the first start whether the log-in screen or the main activity is shown.
 */
class AuthActivity : BaseActivity(), AuthView {

    companion object {
        const val TAG = "AuthActivity"
    }

    @InjectPresenter
    lateinit var presenter: AuthPresenter

    /**
     * The scope id must match the one closed in onDestroy. The activity is passed as the
     * presenter's parameter.
     */
    @ProvidePresenter
    fun providePresenter(): AuthPresenter = getKoin().getOrCreateScope(
        AuthScope.AUTH_ACTIVITY_SCOPE,
        named(AuthScope.AUTH_ACTIVITY_SCOPE)
    )
        .get { parametersOf(this@AuthActivity) }

    override val layoutRes = R.layout.activity_auth

    /** The launcher shows its texts in the stored language, as MainActivity does. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun initBundle(intent: Intent) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull(AuthScope.AUTH_ACTIVITY_SCOPE)?.close()
        super.onDestroy()
    }

    override fun openLoginFragment() {
        supportFragmentManager.replaceFragment(
            R.id.fragment_container,
            LoginFragment.newInstance(),
            LoginFragment.NAV_TAG
        )
    }

    override fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here means back in MainActivity does not return to this screen.
        finish()
    }
}

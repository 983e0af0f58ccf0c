package thousand.group.azimutgas.views.auth.presentations.login

import android.content.Intent
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.redmadrobot.inputmask.MaskedTextChangedListener

import kotlinx.android.synthetic.main.fragment_login.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberFragment
import thousand.group.azimutgas.views.auth.presentations.signup.SignUpFragment

/**
 * Log-in screen, the first one AuthActivity shows. It also leads to sign-up and to the password
 * reset.
 */
class LoginFragment : BaseFragment(), LoginView {

    companion object {
        const val TAG = "LoginFragment"

        fun newInstance(): LoginFragment {
            return LoginFragment()
        }

        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, statusBarColor = R.color.colorPrimaryDark)
        )
    }

    @InjectPresenter
    lateinit var presenter: LoginPresenter

    /**
     * The presenter comes from the Koin scope AuthScope.LOGIN_SCOPE, which is created on first use
     * and reused while it stays open. The activity is passed as the presenter's parameter.
     */
    @ProvidePresenter
    fun providePresenter(): LoginPresenter = getKoin().getOrCreateScope(
        AuthScope.LOGIN_SCOPE,
        named(AuthScope.LOGIN_SCOPE)
    )
        .get { parametersOf(activity) }

    override val layoutRes: Int = R.layout.fragment_login

    override fun initBundle(arguments: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {
        // Consumes clicks on the background
        main_layout.setOnClickListener { }

        // The presenter keeps the number only when the mask is completely filled.
        MaskedTextChangedListener.installOn(
            phone_edit_text,
            getString(R.string.format_phone_number),
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    presenter.parsePhone(
                        maskFilled = maskFilled,
                        extractedValue = extractedValue,
                        formattedValue = formattedValue
                    )
                }
            }
        )

        sign_in_btn.setOnClickListener {
            presenter.signInBtnClicked(pass_edit_text.editText?.text)
        }

        sign_up_text.setOnClickListener {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(
                R.id.fragment_container,
                SignUpFragment.newInstance(),
                SignUpFragment.NAV_TAG
            )
        }

        forgot_pass_text.setOnClickListener {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(
                R.id.fragment_container,
                EnterNumberFragment.newInstance(),
                EnterNumberFragment.NAV_TAG
            )
        }
    }

    /**
     * The log-in scope is closed before super, so a later providePresenter call creates the scope
     * afresh.
     */
    override fun onDestroy() {
        getKoin().getScopeOrNull(AuthScope.LOGIN_SCOPE)?.close()
        super.onDestroy()
    }

    override fun openMainActivity(intent: Intent) {
        startActivity(intent)
        // Finishing here means back in MainActivity does not return to the auth screens.
        activity?.finish()
    }
}

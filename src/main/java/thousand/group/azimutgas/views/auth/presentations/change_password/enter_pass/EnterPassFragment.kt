/*
 * Shows the step where the user enters a code and a new password for a phone number. It takes its
 * presenter from a Koin scope, passes the argument bundle to the presenter, and forwards code
 * input and button clicks. The presenter calls back the setters to fill in the texts and switch
 * panels.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass

import android.os.Bundle

import androidx.annotation.StringRes

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_enter_pass.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.removeFragment
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberFragment

class EnterPassFragment: BaseFragment(), EnterPassView {

    companion object {

        const val TAG = "EnterPassFragment"
        /**
         * A JSON tag built from TAG and the status bar colour. goBack removes the fragment by this
         * tag, so it must be the tag the fragment was added with.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                statusBarColor = R.color.colorPrimaryDark
            )
        )
        /**
         * The phone reaches the presenter only through initBundle, which hands it the whole
         * arguments bundle.
         */
        fun newInstance(phone: String) = EnterPassFragment().apply {

            arguments = Bundle().apply {
                putString("BUNDLE_PHONE", phone)
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_enter_pass

    @InjectPresenter
    lateinit var presenter: EnterPassPresenter

    /**
     * Scope id and qualifier are both ENTER_PASS_SCOPE, so the scope lives until onDestroy closes
     * it; the activity is passed to the presenter's definition.
     */
    @ProvidePresenter
    fun providePresenter(): EnterPassPresenter =
        getKoin()
            .getOrCreateScope(AuthScope.ENTER_PASS_SCOPE, named(AuthScope.ENTER_PASS_SCOPE))
            .get {
                parametersOf(
                    activity
                )
            }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.setViewParams()
    }

    override fun initController() {
        codeView.setOnFilledListener { code, filled -> presenter.parseCode(code, filled) }
        send_again_btn.setOnClickListener {
            presenter.sendCodeBtnClicked()
        }
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }
        change_pass_btn.setOnClickListener {
            // Either text can be null when its input layout has no EditText.
            presenter.changePasswordBtnClicked(
                pass_edit_text.editText?.text,
                repass_edit_text.editText?.text
            )
        }
    }


    override fun onDestroy() {
        val scope = getKoin().getScopeOrNull(AuthScope.ENTER_PASS_SCOPE)
        // If no scope exists this is null and nothing is closed. Closing drops the scoped
        // presenter, so the next getOrCreateScope builds a fresh one.
        scope?.close()

        super.onDestroy()
    }

    override fun setTitle(@StringRes textRes: Int) {
        title_main.setText(textRes)
    }

    override fun setPhone(text: String?) {
        phone_text.setText(text)
    }

    override fun showChangePasswordView(show: Boolean) {
        change_pass_code.visible(show)
    }

    override fun showEnterCodeView(show: Boolean) {
        code_layout.visible(show)
    }

    override fun goBack(){
        activity?.run {
            supportFragmentManager?.run {
                removeFragment(NAV_TAG)
                // Also removes the phone-number step, so back navigation leaves the whole flow.
                removeFragment(EnterNumberFragment.NAV_TAG)
            }
        }
    }
}

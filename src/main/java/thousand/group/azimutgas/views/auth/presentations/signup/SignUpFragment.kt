/*
 * Sign-up screen that collects a masked phone number and two password fields, and hands all checks
 * and the network call to SignUpPresenter. The presenter comes from a Koin scope opened in
 * providePresenter and closed in onDestroy, with the hosting activity passed in as a parameter.
 * Input flows one way: the mask listener and the button push raw values into the presenter, which
 * answers through setTitle and openVerifyCodeFragment. The Firebase device token arrives
 * asynchronously and reaches the presenter only when it is non-empty.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.redmadrobot.inputmask.MaskedTextChangedListener

import kotlinx.android.synthetic.main.fragment_sign_up.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.makeLinks
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.presentations.verify_code.VerifyCodeFragment
import thousand.group.azimutgas.views.main.presentations.privacy.PrivacyFragment

class SignUpFragment : BaseFragment(), SignUpView {

    companion object {
        const val TAG = "SignUpFragment"

        fun newInstance(): SignUpFragment {
            return SignUpFragment()
        }

        /**
         * Built from TAG and the dark primary status bar colour through MainFragmentHelper, in the
         * same form as the NAV_TAG values other screens pass to replaceFragmentWithBackStack.
         */
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, statusBarColor = R.color.colorPrimaryDark)
        )
    }

    @InjectPresenter
    lateinit var presenter: SignUpPresenter

    /**
     * getOrCreateScope reuses the scope with id SIGNUP_SCOPE while it is open, so every request
     * until onDestroy resolves against the same scope; the activity is supplied as a Koin
     * parameter for the presenter's definition.
     */
    @ProvidePresenter
    fun providePresenter(): SignUpPresenter = getKoin().getOrCreateScope(
        AuthScope.SIGNUP_SCOPE,
        named(AuthScope.SIGNUP_SCOPE)
    )
        .get { parametersOf(activity) }

    override val layoutRes: Int = R.layout.fragment_sign_up

    override fun initBundle(arguments: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {
        // Consumes clicks on the background
        main_layout.setOnClickListener { }

        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }

        // The format_phone_number mask drives the phone field, and every text change reports
        // whether the mask is complete along with the raw digits and the formatted text; the
        // presenter keeps the digits only when the mask is complete.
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

        // The Triple pairs a link text, its colour and a click handler; tapping the link pushes
        // PrivacyFragment into fragment_container with back stack, so back returns here.
        privacy_text.makeLinks(
            Triple(getString(R.string.label_privacy_detail_part),
                ContextCompat.getColor(requireContext(), R.color.colorBlueFauxDenim),
                View.OnClickListener {
                    activity?.supportFragmentManager?.replaceFragmentWithBackStack(
                        R.id.fragment_container,
                        PrivacyFragment.newInstance(),
                        PrivacyFragment.NAV_TAG
                    )
                })
        )

        sign_up_btn.setOnClickListener {
            with(presenter) {
                // Only the passwords are read at click time because the phone digits were already
                // stored by the mask listener; if either layout has no editText, null is passed
                // and the presenter reports a password error.
                signUpBtnClicked(pass_edit_text.editText?.text, repass_edit_text.editText?.text)
            }
        }

        // The token request finishes asynchronously and may complete after the user presses sign
        // up, in which case the presenter still holds a null token; a null result or an empty
        // token is ignored and leaves any earlier value in place.
        with(FirebaseInstanceId.getInstance()) {
            instanceId.addOnSuccessListener(OnSuccessListener { instanceIdResult ->
                if (instanceIdResult != null) {
                    val deviceToken = instanceIdResult.token

                    if (!TextUtils.isEmpty(deviceToken)) {
                        with(presenter) {
                            setDeviceToken(deviceToken)
                            Log.i(TAG, "Successfully deviceToken: $deviceToken")
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        // Closing the scope releases what was resolved from SIGNUP_SCOPE, and the next
        // providePresenter call creates a fresh scope.
        getKoin().getScopeOrNull(AuthScope.SIGNUP_SCOPE)?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Restores the sign-up title each time the screen returns to the foreground, for example
        // after popping VerifyCodeFragment or PrivacyFragment.
        presenter.updateOnResume()
    }

    override fun setTitle(textRes: Int) {
        title_main.setText(textRes)
    }

    /**
     * Receives the User from a successful sign-up and pushes the verification screen, keeping this
     * screen on the back stack.
     */
    override fun openVerifyCodeFragment(user: User) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            VerifyCodeFragment.newInstance(user = user),
            VerifyCodeFragment.NAV_TAG
        )
    }
}

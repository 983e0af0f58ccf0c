/*
 * Runs the phone-number step of password recovery. It masks the phone field, passes every mask
 * change and button tap to the presenter, and carries out the presenter's calls to set the title
 * or open the next screen. The presenter comes from a Koin scope keyed by
 * AuthScope.ENTER_NUMBER_SCOPE, with the hosting activity passed as a parameter. That scope stays
 * open until onDestroy closes it.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.redmadrobot.inputmask.MaskedTextChangedListener

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassFragment

class EnterNumberFragment : BaseFragment(), EnterNumberView {


    companion object {

        const val TAG = "EnterNumberFragment"
        /**
         * Packs TAG and the status bar color into one JSON tag string through MainFragmentHelper;
         * navigation uses it as the fragment tag.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG,
            statusBarColor = R.color.colorPrimaryDark))

        fun newInstance(): EnterNumberFragment {
            return EnterNumberFragment()
        }

    }

    override fun initBundle(bundle: Bundle?) {
    }

    @InjectPresenter
    lateinit var presenter: EnterNumberPresenter

    @ProvidePresenter
    fun providePresenter(): EnterNumberPresenter {
        // getOrCreateScope reuses an open scope with this id, so every lookup shares it until
        // onDestroy closes it.
        val scope = getKoin().getOrCreateScope(AuthScope.ENTER_NUMBER_SCOPE, named(AuthScope.ENTER_NUMBER_SCOPE))
        // The hosting activity goes to the presenter definition as its injected parameter.
        return scope.get { parametersOf(activity) }
    }

    override val layoutRes = R.layout.fragment_enter_number

    //System Functions
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {

        //Init Listeners
        val phoneEditText = view!!.findViewById<EditText>(R.id.phone_edit_text)
        val formatStr = getString(R.string.format_phone_number)
        // The listener reformats typed text to the format_phone_number mask. On each change it
        // reports whether the mask is full and what the raw digits are, and the presenter keeps
        // those digits only when the mask is full.
        MaskedTextChangedListener.installOn(phoneEditText, formatStr, object : MaskedTextChangedListener.ValueListener{
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                presenter.parsePhone(maskFilled, extractedValue, formattedValue)
            }
        })

        val sendCodeBtn = view!!.findViewById<Button>(R.id.enter_number_btn)
        // The presenter decides whether a number is ready, so a tap on an incomplete number only
        // shows an error.
        sendCodeBtn.setOnClickListener { presenter.sendCodeBtnClicked() }

        val backBtn = view!!.findViewById<ImageView>(R.id.back_icon)
        // Back defers to the activity, which pops the back stack.
        backBtn.setOnClickListener { activity?.onBackPressed() }
    }



    override fun onDestroy() {
        // getScopeOrNull avoids creating a scope only to close it.
        val scope = getKoin().getScopeOrNull(AuthScope.ENTER_NUMBER_SCOPE)
        scope?.close()

        super.onDestroy()

    }

    //MvpView Functions
    override fun openEnterPassFragment(phone: String) {
        // Swaps fragment_container to EnterPassFragment with the phone and adds it to the back
        // stack, so back returns here; nothing happens without an activity.
        activity?.supportFragmentManager?.let { it.replaceFragmentWithBackStack(R.id.fragment_container, EnterPassFragment.newInstance(phone), EnterPassFragment.NAV_TAG)  }
    }

    override fun setTitle(textRes: Int) {
        // view!! throws if the presenter calls this while no view exists.
        view!!.findViewById<TextView>(R.id.title_main).setText(textRes)
    }

}

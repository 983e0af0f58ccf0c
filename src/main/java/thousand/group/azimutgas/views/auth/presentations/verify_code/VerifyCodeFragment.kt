/*
 * Hosts the code-verification step of sign-up. It forwards bundle arguments, screen setup and user
 * input to a VerifyCodePresenter, and applies the presenter's view calls to its widgets. The
 * presenter is resolved from a Koin scope keyed by AuthScope.VERIFY_CODE_SCOPE, and that scope is
 * closed in onDestroy. Widgets are looked up through requireView, so these methods must run only
 * while the fragment's view exists. On success the fragment is replaced by a RegeditFragment in
 * fragment_container.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragment
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.constants.scopes.AuthScope
import thousand.group.azimutgas.global.custom_views.EnterCodeView
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.presentations.regedit.RegeditFragment

class VerifyCodeFragment : BaseFragment(), VerifyCodeView {

    @InjectPresenter
    lateinit var presenter: VerifyCodePresenter

    override val layoutRes: Int = R.layout.fragment_verify_code

    /**
     * Moxy calls this to create the presenter. getOrCreateScope reuses an open scope with the same
     * id, and parametersOf hands the current activity to the presenter's definition.
     */
    @ProvidePresenter
    fun providePresenter(): VerifyCodePresenter = getKoin().getOrCreateScope(AuthScope.VERIFY_CODE_SCOPE, named(AuthScope.VERIFY_CODE_SCOPE))
        .get { parametersOf(activity) }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.setViewParams()
    }

    override fun initController() {
        // The !! turns an id missing from the layout into a NullPointerException during setup
        // instead of a silent skip.
        requireView().findViewById<ConstraintLayout>(R.id.main_layout)!!.setOnClickListener {
            // Swallows clicks on the background layout
        }
        requireView().findViewById<ImageView>(R.id.back_icon)!!.setOnClickListener {
            activity?.onBackPressed()
        }

        // Each change reports the entered code and whether the view counts itself filled; the
        // presenter decides what to do with both.
        requireView().findViewById<EnterCodeView>(R.id.codeView)!!.setOnFilledListener { code: String, filled: Boolean ->
            Log.i(TAG, "Value $code, Filled $filled")
            presenter.fillCodeParser(code, filled)
        }

        requireView().findViewById<Button>(R.id.send_again_btn)!!.setOnClickListener {
            presenter.sendCodeBtnClicked()
        }

    }

    /**
     * Closing the scope before super discards the scoped instances, so a later providePresenter
     * call creates a fresh scope.
     */
    override fun onDestroy() {
        getKoin().getScopeOrNull(AuthScope.VERIFY_CODE_SCOPE)?.close()
        super.onDestroy()
    }

    /*************************************
     *  VIEW
     *************************************/

    override fun setTitle(textRes: Int) {
        requireView().findViewById<TextView>(R.id.title_main)!!.setText(textRes)
    }

    override fun setPhoneText(text: String) {
        requireView().findViewById<TextView>(R.id.phone_text)!!.let {
            it.text = text
        }
    }

    override fun setTimerCount(text: String) {
        requireView().findViewById<TextView>(R.id.send_again_count_text)!!.let {
            it.text = text
        }
    }

    override fun showTimer(show: Boolean) {
        requireView().findViewById<TextView>(R.id.send_again_count_text)!!.let {
            it.visible(show)
        }
    }

    /**
     * Unlike showTimer, this takes a raw visibility constant such as View.VISIBLE or View.GONE and
     * assigns it directly.
     */
    override fun showSendCodeBtn(show: Int) {
        requireView().findViewById<Button>(R.id.send_again_btn)!!.let {
            it.visibility = show
        }
    }

    override fun openRegEditFragment() {
        // If the fragment is no longer attached, activity is null and the navigation is skipped.
        activity?.let {
            it.supportFragmentManager.replaceFragment(
                R.id.fragment_container,
                RegeditFragment.newInstance(),
                RegeditFragment.NAV_TAG
            )
        }
    }

    companion object {
        const val TAG = "VerifyCodeFragment"
        /**
         * Tag string built by MainFragmentHelper from TAG and the status bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                statusBarColor = R.color.colorPrimaryDark
            )
        )

        /**
         * The user is stored under BUNDLE_MODEL, and initBundle passes these arguments to the
         * presenter, so any reader must use the same key.
         */
        fun newInstance(user: User): VerifyCodeFragment {
            val verifyCodeFragment = VerifyCodeFragment()

            val bundle = Bundle()
            bundle.putParcelable("BUNDLE_MODEL", user)
            verifyCodeFragment.arguments = bundle
            return verifyCodeFragment
        }

    }
}

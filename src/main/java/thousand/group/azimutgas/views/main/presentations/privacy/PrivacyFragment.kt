/*
 * Shows the privacy text on a screen whose presenter is resolved from the Koin scope
 * "PRIVACY_SCOPE" in providePresenter, and that scope is closed again in onDestroy.
 * Pull-to-refresh and the back icon are wired in initController: refresh asks the presenter to
 * reload, and back goes to the host activity. The PrivacyView methods map presenter calls onto the
 * empty layout, the empty text, the swipe spinner and the description text.
 */
package thousand.group.azimutgas.views.main.presentations.privacy

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_privacy.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class PrivacyFragment : BaseFragment(), PrivacyView {

    companion object {

        const val TAG = "PrivacyFragment"
        /**
         * Computed once, when the companion is initialised, from TAG, needToAdd = false and the
         * blue status bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(fragmentTag = TAG, needToAdd = false, statusBarColor = R.color.colorBlueFauxDenim))

        fun newInstance() = PrivacyFragment()

    }

    override val layoutRes: Int = R.layout.fragment_privacy

    @InjectPresenter
    lateinit var presenter : PrivacyPresenter



    @ProvidePresenter
    fun providePresenter(): PrivacyPresenter {
        // getOrCreateScope returns the existing scope if one with this id is open, so lookups
        // share it until onDestroy closes it; the activity is passed as the definition parameter.
        return getKoin().getOrCreateScope("PRIVACY_SCOPE", named("PRIVACY_SCOPE")).get { parametersOf(activity) }
    }



    override fun initBundle(arguments: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {
        swipe_main_layout.setOnRefreshListener {
            presenter.getPrivacyInfo()
        }
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroy() {
        // getScopeOrNull avoids an error if the scope was never created; closing it lets the next
        // screen instance build a fresh scope.
        getKoin().getScopeOrNull("PRIVACY_SCOPE")?.close()
        super.onDestroy()
    }

    override fun showEmptyLayout(show: Boolean) {
        empty_view.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
    }

    override fun showSwipe(show: Boolean) {
        // The presenter calls this with false once each load ends, so the spinner also stops after
        // a failed refresh.
        swipe_main_layout.isRefreshing = show
    }

    override fun setDetailText(text: String) {
        privacy_desc_text.text = text
    }
}

/*
 * Shows an HTML string in a WebView, with WebCardPresenter deciding what to show. newInstance puts
 * the HTML into the arguments, and initBundle passes those arguments to the presenter. The
 * presenter then asks this view to set the title, configure the WebView and load the page. The
 * presenter comes from the Koin scope "WEB_CARD_SCOPE", which onDestroy closes. The WebView is
 * paused, resumed and destroyed along with the fragment, and its page events go back to the
 * presenter to drive the progress bar.
 */
package thousand.group.azimutgas.views.main.presentations.web_card

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_web_card.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class WebCardFragment: BaseFragment(), WebCardView {

    companion object {
        const val TAG = "WebCardFragment"
        /**
         * Built once per process from TAG and the blue status bar colour through
         * MainFragmentHelper.getJsonFragmentTag.
         */
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                false,
                statusBarColor = R.color.colorBlueFauxDenim
            )
        )

        fun newInstance(htmlString: String): WebCardFragment {
            val fragment = WebCardFragment()
            val bundle = Bundle()
            // This key must match the one WebCardPresenter.parseBundle reads, or the presenter
            // finds no HTML and loads nothing.
            bundle.putString("BUNDLE_STRING", htmlString)
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: WebCardPresenter

    override val layoutRes: Int = R.layout.fragment_web_card

    @ProvidePresenter
    fun providePresenter(): WebCardPresenter {
        // getOrCreateScope reuses an open scope with this id, so the presenter comes from the same
        // scope until onDestroy closes it.
        return getKoin().getOrCreateScope("WEB_CARD_SCOPE", named("WEB_CARD_SCOPE")).get {
            parametersOf(activity)
        }
    }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initController() {
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // web_view is looked up through the fragment's view, which is gone by onDestroy.
        if (web_view != null) {
            web_view.destroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closing the scope lets the next instance create a fresh one, and getScopeOrNull makes
        // this a no-op when no scope is open.
        getKoin().getScopeOrNull("WEB_CARD_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (web_view != null) {
            web_view.onResume()
        }
    }

    override fun onPause() {
        if (web_view != null) {
            web_view.onPause()
        }
        super.onPause()
    }

    override fun setTitle(text: Int) {
        title_main.setText(text)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebViewParams() {
        // Queued on the view's message queue; loadData also posts, so when the presenter calls
        // this first, the settings and clients are in place before the page loads.
        web_view.post {
            web_view.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            // Process-wide, and on only in a debuggable build.
            WebView.setWebContentsDebuggingEnabled(0 != web_view.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
            web_view.webViewClient = object : WebViewClient() {
                // A finished page reports its URL, and the presenter hides the progress bar only
                // when the URL is not null.
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    presenter.setWebClientListener(url)
                }
            }
            web_view.webChromeClient = object : WebChromeClient() {
                // Only 0 and 100 change the progress bar; for example, 45 is ignored by the
                // presenter.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    presenter.setWebChromeClient(newProgress)
                }
            }
        }
    }

    override fun loadData(htmlString: String, mimeType: String) {
        web_view.post {
            // Taken as plain UTF-8 text, so '%' and '#' in the HTML stay as they are.
            web_view.loadDataWithBaseURL(null, htmlString, mimeType, "utf-8", null)
        }
    }
}

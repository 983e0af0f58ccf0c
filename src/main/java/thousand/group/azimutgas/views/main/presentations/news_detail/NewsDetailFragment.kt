/*
 * Shows one news item in a WebView, with a back button and a title, while a Koin-scoped presenter
 * decides what to load. The presenter comes from a named Koin scope opened in providePresenter and
 * closed in onDestroy. The fragment hands the presenter its arguments Bundle, and the presenter
 * calls back setTitle, setWebViewParams and loadData. Page-finished and progress events from the
 * WebView clients go back to the presenter, and the WebView is paused, resumed and destroyed along
 * with the fragment.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class NewsDetailFragment: BaseFragment(), NewsDetailView {
    @InjectPresenter
    lateinit var presenter: NewsDetailPresenter

    @ProvidePresenter
    fun providePresenter(): NewsDetailPresenter {
        // The scope id and qualifier are both fixed, so onDestroy can find and close this same
        // scope by id, and the next call creates a fresh one.
        val scope = getKoin().getOrCreateScope("NEWS_DETAIL_SCOPE", named("NEWS_DETAIL_SCOPE"))
        // The hosting activity is passed as a parameter to the presenter definition. It is null if
        // the fragment is not attached.
        return scope.get(parameters = {parametersOf(activity)})
    }

    override val layoutRes = R.layout.fragment_news_detail

    override fun initBundle(arguments: Bundle?) {
        // Hands the raw arguments, which may be null, to the presenter. newInstance stores the
        // news id there under BUNDLE_ID.
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initController() {
        view?.findViewById<ImageView>(R.id.back_icon)?.let {
            it.setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onDestroyView() {
        // The view is still there, while in onDestroy it is already gone.
        view?.findViewById<WebView>(R.id.web_view)?.let{ it.destroy() }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Uses getScopeOrNull rather than getScope, so nothing fails if the scope was never
        // created or was already closed.
        val scope = getKoin().getScopeOrNull("NEWS_DETAIL_SCOPE")
        scope?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val webView = view?.findViewById<WebView>(R.id.web_view)
        webView?.onResume()
    }

    override fun onPause() {
        val webView = view?.findViewById<WebView>(R.id.web_view)
        webView?.onPause()
        super.onPause()
    }

    override fun setTitle(text: Int){
        view?.findViewById<TextView>(R.id.title_main)?.let{ it.setText(text) }
    }

    override fun setWebViewParams() {
        // Posting delays the setup until the WebView's message queue runs. The view is looked up
        // again inside because the fragment view may be gone by then.
        view?.findViewById<WebView>(R.id.web_view)?.post {
            view?.findViewById<WebView>(R.id.web_view)?.run {
                val webSettings: WebSettings = this.settings
                webSettings.javaScriptEnabled = true
                webSettings.javaScriptCanOpenWindowsAutomatically = true
                // This switch is process-wide, not per WebView, and on only in a debuggable build.
                WebView.setWebContentsDebuggingEnabled(0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
                this.webViewClient = object: WebViewClient(){
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        presenter.setWebClientListener(url)
                    }
                }
                this.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // newProgress runs from 0 to 100, and every step is passed to the
                        // presenter.
                        presenter.setWebChromeClient(newProgress)
                    }
                }
            }
        }
    }

    override fun loadData(htmlString: String, mimeType: String){
        view?.findViewById<WebView>(R.id.web_view)?.post {
            view?.findViewById<WebView>(R.id.web_view)?.run {
                // Taken as plain UTF-8 text, so '%' and '#' in the HTML stay as they are.
                loadDataWithBaseURL(null, htmlString, mimeType, "utf-8", null)
            }
        }
    }

    companion object{
        const val TAG = "NewsDetailFragment"
        /**
         * Built by MainFragmentHelper from TAG and the status bar colour when the companion is
         * first loaded.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, false, statusBarColor = R.color.colorBlueFauxDenim))

        /*Public method for create fragment instance*/
        fun newInstance(id: Int) = NewsDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("BUNDLE_ID", id)
            }
        }
    }
}

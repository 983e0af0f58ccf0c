/*
 * Keeps the HTML taken from the fragment's arguments and drives WebCardView through viewState.
 * onStart always sets the title. It configures the WebView and then loads the HTML, with the MIME
 * type taken from a string resource, only when parseBundle found a string. The WebView's page
 * events come back through the two listener methods, which switch the progress bar.
 */
package thousand.group.azimutgas.views.main.presentations.web_card

import android.content.Context
import android.os.Bundle
import com.arellomobile.mvp.InjectViewState
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter

@InjectViewState
class WebCardPresenter(
        private val context: Context,
        private val resourceManager: ResourceManager
) : BasePresenter<WebCardView>() {
    override fun getContext(): Context = context

    private var htmlString: String? = null

    override fun onStart() {
        viewState.setTitle(R.string.label_confirm_add_card)
        // With no HTML, neither setup nor load happens, and the screen keeps only its title.
        if (htmlString != null) {
            viewState.setWebViewParams()
            viewState.loadData(
                htmlString!!, resourceManager.getString(R.string.field_mime_type)
            )
        }
    }

    override fun onFinish() {
    }

    fun parseBundle(args: Bundle?) {
        // Null arguments leave htmlString unchanged; a bundle without the key sets it to null.
        args?.apply {
            htmlString = this.getString("BUNDLE_STRING", null)
        }
    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    /**
     * Any finished non-null URL hides the bar, even if the progress callback never reported 100.
     */
    fun setWebClientListener(url: String?) {
        if (url != null) {
            viewState.showProgressBar(false)
        }
    }

    fun setWebChromeClient(newProgress: Int) {
        when (newProgress) {
            0 -> viewState.showProgressBar(true)
            100 -> viewState.showProgressBar(false)
        }
    }
}

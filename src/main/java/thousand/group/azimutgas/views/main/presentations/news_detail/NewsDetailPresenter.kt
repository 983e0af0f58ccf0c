/*
 * Loads one news item by its id and shows the item's HTML in the view's web view, while driving a
 * progress bar. The id must be set through parseBundle before onStart runs, because onStart calls
 * loadCode, and loadCode skips the request while the id is still 0. Results reach the screen only
 * through viewState. The view's web client callbacks go to setWebClientListener and
 * setWebChromeClient, which toggle the same progress bar that the request uses.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.News
import thousand.group.azimutgas.views.main.interactors.NewsDetailInteractor

@InjectViewState
class NewsDetailPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: NewsDetailInteractor
) : BasePresenter<NewsDetailView>() {
    companion object {
        const val TAG = "NewsDetailPresenter"
    }

    /**
     * Zero means no id was supplied, and loadCode then does nothing.
     */
    private var newsId: Int = 0
    private var htmlString: String? = null

    override fun getContext(): Context = context

    override fun onStart() {
        viewState.setTitle(R.string.label_news)
        loadCode()
    }

    override fun onFinish() {
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    fun parseBundle(arguments: Bundle?) {
        arguments?.let {
            // A missing BUNDLE_ID key also gives 0, so no request is made.
            newsId = it.getInt("BUNDLE_ID", 0)
        }
    }

    fun setWebClientListener(url: String?) {
        if (url != null) {
            viewState.showProgressBar(false)
        }
    }

    fun setWebChromeClient(newProgress: Int) {
        // Only the exact values 0 and 100 change the bar. Progress values in between leave it as
        // it is.
        when (newProgress) {
            0 -> viewState.showProgressBar(true)
            100 -> viewState.showProgressBar(false)
        }
    }

    fun loadCode() {
        if (newsId != 0){
            val disposable = interactor.getNewsDetail(newsId)
                .doOnSubscribe { viewState.showProgressBar(true) }
                .doFinally { viewState.showProgressBar(false) }
                .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    // Any code other than 200, other 2xx codes included, is shown as an error. A
                    // 200 with a null body or null html shows nothing and leaves htmlString
                    // unchanged.
                    when (it.code()) {
                        200 -> {
                            it.body()?.let { news ->
                                news.html?.let { html ->
                                    htmlString = html
                                    viewState.setWebViewParams()
                                    viewState.loadData(
                                        html, resourceManager.getString(R.string.field_mime_type)
                                    )
                                }
                            }
                        }
                        else -> viewState.showMessageError(
                            ResErrorHelper.showErrorMessage(
                                TAG,
                                it
                            )
                        )
                    }
                }, {
                    viewState.showMessageError(
                        ResErrorHelper.showThrowableMessage(
                            resourceManager,
                            TAG,
                            it
                        )
                    )
                })
            connect(disposable)
        }
    }
}

/*
 * Loads news page by page through a Paginator fed by interactor.getNewsList and turns the
 * paginator's callbacks into NewsListView commands. onStart and updateOnResume set the title and
 * adapter, then call refresh, which requests the basket count and restarts the paginator;
 * loadNextPage is reached from the adapter's callback. Errors from either path become a message
 * with the spinners stopped, and the startLoad flag decides whether the empty text appears.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.models.global_models.simple_models.News
import thousand.group.azimutgas.views.main.interactors.NewsListInteractor

@InjectViewState
class NewsListPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: NewsListInteractor
) : BasePresenter<NewsListView>() {
    override fun getContext(): Context = context

    /**
     * The item spacing is resolved once, at construction, and truncated by toInt for the list
     * decoration.
     */
    private val dimen =
        resourceManager.getDimension(R.dimen.margin_between_items).toInt()

    override fun internetError() {

    }

    override fun internetSuccess() {

    }

    override fun onStart() {
        viewState.setTitle(R.string.label_news)
        viewState.setNewsAdapter()
        refresh()
    }

    fun loadStart(){
        paginator.refresh()
    }

    private val paginator = Paginator<News>(
        { page -> interactor.getNewsList(page) },
        object : Paginator.ViewController<News> {
            override fun showRefreshProgress(show: Boolean) {
            }

            override fun showEmptyProgress(show: Boolean) {  }

            override fun showEmptyError(show: Boolean, error: Throwable?) {
                startOnError(error)
            }

            override fun showEmptyView(show: Boolean) {
                viewState.showEmptyText(show)
            }

            // Each delivery replaces the adapter data, redraws the spacing for the new size and
            // stops both loading indicators.
            override fun showData(show: Boolean, data: List<News>) {
                Log.i(TAG, data.toString())
                viewState.setNewsList(data)
                viewState.setNewsDecor(dimen)
                viewState.showBottomProgress(false)
                viewState.showSwipe(false)
                // Marks that data has been shown at least once. Nothing resets this flag, so later
                // errors no longer reveal the empty text.
                startLoad = true
            }

            override fun showErrorMessage(error: Throwable) {
                startOnError(error)
            }

            override fun showPageProgress(show: Boolean) {
                viewState.showBottomProgress(show)
            }
        })

    fun loadNextPage() {
        paginator.loadNewPage()
    }

    fun openNewsDetail(model: News){
        // Navigation depends on connectivity: when offline, the detail screen is not opened and an
        // internet error is shown instead.
        if(isInternetActive()){
            viewState.openNewsDetailFragment(model.id)
        } else {
            viewState.showMessageError(R.string.message_error_internet_connection)
        }
    }
    private var startLoad = false
    private fun startOnError(error: Throwable?){
        if(error != null){
            viewState.showMessageError(
                ResErrorHelper
                    .showThrowableMessage(resourceManager, TAG, error)
            )
        }
        viewState.showSwipe(show = false)
        viewState.showBottomProgress(show = false)
        // A failed first request shows the empty text, while a failed refresh after data has
        // arrived leaves the old list in place.
        if(!startLoad){
            viewState.showEmptyText(true)
        }
    }

    fun updateOnResume(){
        viewState.setTitle(R.string.label_news)
        viewState.setNewsAdapter()
        viewState.setNewsDecor(dimen)
        refresh()
    }

    override fun onFinish() {

    }

    fun setBasketCount(){
        val disposable = interactor.getBasketCount()
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                // Only a 200 reply with a body updates the badge. Other codes show an error built
                // from the response, and failed requests reach the second lambda.
                if(response.code() == 200){
                    val user = response.body()
                    if(user != null){
                        viewState.setBasketCount(user.basketCount)
                    }
                } else {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG,  response))
                }
            },{ throwable ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, throwable))
            })
        connect(disposable)
    }

    fun refresh(){
        setBasketCount()
        loadStart()
    }



}

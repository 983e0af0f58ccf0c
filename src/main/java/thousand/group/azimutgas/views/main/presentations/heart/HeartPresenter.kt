/*
 * Drives the favourites screen. It loads favourite goods page by page through a Paginator fed by
 * the interactor's getFavourites, and pushes results, progress and errors to the HeartView view
 * state. Both onStart and updateOnResume reset the title and adapter and then call refresh, which
 * reloads the basket count and restarts pagination. Basket requests are subscribed and handed to
 * connect.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.views.main.interactors.HeartInteractor

@InjectViewState
class HeartPresenter(private val context: Context,
                     private val resourceManager: ResourceManager,
                     private val interactor: HeartInteractor
) : BasePresenter<HeartView>() {
    override fun getContext(): Context = context

    /**
     * Becomes true after the first showData call and is never reset, so once any data has been
     * shown, errors stop switching on the empty text.
     */
    private var startLoad = false
    /**
     * Item spacing read once at construction and truncated to an integer.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()

    /**
     * The empty-progress and refresh-progress callbacks do nothing; the swipe indicator is cleared
     * only in showData and startOnError.
     */
    private val paginator = Paginator(interactor::getFavourites, object : Paginator.ViewController<Good> {

        override fun showEmptyProgress(show: Boolean) {
        }

        override fun showEmptyError(show: Boolean, error: Throwable?) {
            startOnError(error)
        }

        override fun showEmptyView(show: Boolean) {
            viewState.showEmptyText(show)
        }

        override fun showData(show: Boolean, data: List<Good>) {
            Log.i(TAG, data.toString())
            viewState.setFavList(data)
            // Decoration is reapplied with the spacing and the value 2 each time data arrives.
            viewState.setFavDecor(dimen, 2)
            viewState.showBottomProgress(false)
            viewState.showSwipe(false)
            startLoad = true
        }

        override fun showErrorMessage(error: Throwable) {
            startOnError(error)
        }

        override fun showRefreshProgress(show: Boolean) {
        }

        override fun showPageProgress(show: Boolean) {
            viewState.showBottomProgress(show)
        }
    })

    override fun onStart() {
        viewState.setTitle(R.string.label_favourites)
        viewState.setFavAdapter()
        refresh()
    }

    override fun onFinish() {

    }

    override fun internetError() {

    }

    override fun internetSuccess() {

    }

    fun loadStart() {
        paginator.refresh()
    }

    fun loadNextPage() {
        paginator.loadNewPage()
    }

    fun openGoodDetailFragment(model: Good) {
        viewState.openGoodDetailFragment(model.id)
    }

    fun updateOnResume() {
        viewState.setTitle(R.string.label_favourites)
        viewState.setFavAdapter()
        viewState.setFavDecor(dimen, 2)
        refresh()
    }

    fun basketAdd(model: Good) {
        // Adds a quantity of 1; on success the basket count is reloaded before the success message
        // appears.
        val disposable = interactor.basketAdd(model.id, 1)
                .doOnSubscribe { viewState.showProgressBar(true) }
                .doFinally { viewState.showProgressBar(false) }
                .subscribe({
                    setBasketCount()
                    viewState.showMessageSuccess(R.string.message_success_basket_add)
                }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                })
        connect(disposable)
    }

    fun setBasketCount() {
        val disposable = interactor.getBasketCount()
                .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    // Any status other than 200 is treated as an error, including other 2xx codes;
                    // a 200 with a null body leaves the count unchanged.
                    if (it.code() != 200)
                        viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                    else {
                        it.body()?.let { viewState.setBasketCount(it.basketCount) }

                    }
                }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                })
        connect(disposable)
    }

    /**
     * Requests the basket count, then restarts pagination through paginator.refresh.
     */
    fun refresh() {
        setBasketCount()
        loadStart()
    }

    /**
     * A null error skips the message but still clears both progress indicators.
     */
    private fun startOnError(error: Throwable?) {
        error?.let {
            viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
        }
        viewState.showSwipe(false)
        viewState.showBottomProgress(false)
        if (!startLoad) viewState.showEmptyText(true)
    }
}

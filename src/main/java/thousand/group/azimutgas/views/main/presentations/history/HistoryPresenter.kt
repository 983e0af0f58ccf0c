/*
 * Loads order history page by page through Paginator, which calls interactor.getOrders with a page
 * number, and passes its states on to HistoryView. onStart sets the title, attaches the adapter
 * and refreshes from the first page, and it runs again on every resume. startLoad records whether
 * any page has been shown, so an error switches to the empty text only before the first success.
 */
package thousand.group.azimutgas.views.main.presentations.history

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.models.global_models.simple_models.Order
import thousand.group.azimutgas.views.main.interactors.HistoryInteractor

@InjectViewState
class HistoryPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: HistoryInteractor
) : BasePresenter<HistoryView>() {

    companion object {
        const val TAG: String = "HistoryPresenter"
    }

    /**
     * Set to true by the first showData and never reset in this class.
     */
    private var startLoad: Boolean = false

    override fun getContext(): Context {
        return context
    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    /**
     * Item spacing in pixels, truncated to Int and read once when the presenter is constructed.
     */
    private val dimen: Int = resourceManager.getDimension(R.dimen.margin_between_items).toInt()

    private val paginator = Paginator(
        { pageNumber: Int -> interactor.getOrders(pageNumber)},
        object : Paginator.ViewController<Order> {
            override fun showEmptyProgress(show: Boolean) {
            }

            override fun showEmptyError(show: Boolean, error: Throwable?) {
                // error may be null, in which case startOnError only stops the loading indicators.
                startOnError(error)
            }

            override fun showEmptyView(show: Boolean) {
                viewState.showEmptyText(show)
            }

            // The show flag is ignored. Each delivered page also reapplies the decoration and
            // stops both loading indicators.
            override fun showData(show: Boolean, data: List<Order>) {
                Log.i(TAG, data.toString())
                viewState.setList(data)
                viewState.setDecor(dimen)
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

        }
    )

    override fun onStart() {
        viewState.setTitle(R.string.label_history_orders)
        viewState.setAdapter()
        loadStart()
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
    }

    fun loadStart() {
        paginator.refresh()
    }

    fun loadNextPage() {
        paginator.loadNewPage()
    }

    fun openDetailPage(model: Order) {
        viewState.openDetailFragment(model.id)
    }

    /**
     * Because this reruns onStart, coming back from the detail screen reloads from the first page
     * and resets the title and adapter.
     */
    fun updateOnResume() {
        onStart()
    }

    /**
     * For example, a failed first load shows the message and the empty text. A failure on a later
     * page, after data has arrived, shows only the message and keeps the list.
     */
    private fun startOnError(error: Throwable?) {
        if (error != null)
            viewState.showMessageError(
                ResErrorHelper.showThrowableMessage(
                    resourceManager,
                    TAG,
                    error
                )
            )
        viewState.showSwipe(false)
        viewState.showBottomProgress(false)
        if (!startLoad)
            viewState.showEmptyText(true)

    }
}

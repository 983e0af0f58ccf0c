package thousand.group.azimutgas.global.presentation

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Loads a list page by page (pages count from 1) and tells the ViewController what to show.
 * showData always gets every item loaded so far, not only the last page. A page that comes back
 * empty ends the list: loadNewPage does nothing after it until the next refresh.
 */
class Paginator<T>(
    private val requestFactory: (page: Int) -> Single<out List<T>>,
    private val viewController: ViewController<T>
) {

    interface ViewController<T> {
        fun showEmptyProgress(show: Boolean)
        fun showEmptyError(show: Boolean, error: Throwable?)
        fun showEmptyView(show: Boolean)
        fun showData(show: Boolean, data: List<T>)
        fun showErrorMessage(error: Throwable)
        fun showRefreshProgress(show: Boolean)
        fun showPageProgress(show: Boolean)
    }

    private val currentData = mutableListOf<T>()
    private var currentPage = 0
    private var allLoaded = false
    private var disposable: Disposable? = null

    /**
     * Loads the first page again, cancelling any request in flight. While nothing has been shown
     * yet, the empty progress is used; otherwise the refresh progress.
     */
    fun refresh() {
        disposable?.dispose()
        val hadData = currentData.isNotEmpty()
        if (hadData) viewController.showRefreshProgress(true) else viewController.showEmptyProgress(true)

        disposable = requestFactory(FIRST_PAGE).subscribe({ list ->
            if (hadData) viewController.showRefreshProgress(false) else viewController.showEmptyProgress(false)
            currentData.clear()
            currentData.addAll(list)
            currentPage = FIRST_PAGE
            allLoaded = list.isEmpty()
            if (list.isEmpty()) {
                viewController.showEmptyView(true)
                viewController.showData(false, ArrayList(currentData))
            } else {
                viewController.showEmptyView(false)
                viewController.showData(true, ArrayList(currentData))
            }
        }, { error ->
            if (hadData) viewController.showRefreshProgress(false) else viewController.showEmptyProgress(false)
            // An error on a list that shows nothing is an empty-screen error; otherwise the shown
            // list stays and only a message is shown.
            if (currentData.isEmpty()) viewController.showEmptyError(true, error)
            else viewController.showErrorMessage(error)
        })
    }

    /**
     * Loads the page after the last one loaded. Does nothing while a request is in flight, before
     * the first page has data, or after the list has ended.
     */
    fun loadNewPage() {
        if (disposable?.isDisposed == false || allLoaded || currentData.isEmpty()) return
        viewController.showPageProgress(true)

        disposable = requestFactory(currentPage + 1).subscribe({ list ->
            viewController.showPageProgress(false)
            if (list.isEmpty()) {
                allLoaded = true
            } else {
                currentData.addAll(list)
                currentPage++
                viewController.showData(true, ArrayList(currentData))
            }
        }, { error ->
            viewController.showPageProgress(false)
            viewController.showErrorMessage(error)
        })
    }

    companion object {
        private const val FIRST_PAGE = 1
    }
}

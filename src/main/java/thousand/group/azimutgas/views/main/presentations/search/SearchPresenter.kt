/*
 * Runs the goods search screen: a Paginator pages through interactor.searchGood and routes its
 * callbacks into view commands. The requests carry parameters that createParams builds from the
 * current filters. parseBundle fills the entry flags, which onStart reads, so it must run before
 * onStart. onStart preselects the section's category, sets up the lists, and starts the chip names
 * request and the first page together. The text and chip setters only change filters;
 * controlLoader reloads from page one and loadNextPage continues the list. The startLoad flag is
 * shared by the paginator callbacks and startOnError. It decides whether the full-screen progress
 * and the empty text may appear.
 */
package thousand.group.azimutgas.views.main.presentations.search

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.constants.requests.GoodRequest
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.models.global_models.simple_models.SectionName
import thousand.group.azimutgas.views.main.interactors.SearchInteractor

@InjectViewState
class SearchPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: SearchInteractor
) : BasePresenter<SearchView>() {

    companion object {
        const val TAG = "SearchPresenter"
    }

    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()
    /**
     * The search grid has two columns; this value goes to setSearchDecor together with the
     * spacing.
     */
    private val spanCount = 2

    /**
     * How the screen was opened (from HomeFragment through SearchFragment.newInstance).
     */
    private var isSearch = false
    private var isPopular = false
    private var isSection = false
    private var section: Section? = null

    /**
     * The filters the next request carries.
     */
    private var searchText: String? = null
    private var categoryId: Int? = null

    /**
     * Becomes true on the first showData and is never reset, so later reloads and errors keep the
     * current list on screen instead of the full-screen progress or empty text.
     */
    private var startLoad = false

    /**
     * The request lambda builds its parameters when it runs. A filter changed before loadNextPage
     * therefore also applies to the next page's request.
     */
    private val paginator = Paginator<Good>({ page ->
        interactor.searchGood(createParams(page))
    }, object : Paginator.ViewController<Good> {

        override fun showEmptyProgress(show: Boolean) {
            if (!startLoad) viewState.showProgressBar(show)
        }

        // The show flag is ignored; every error goes through startOnError.
        override fun showEmptyError(show: Boolean, error: Throwable?) {
            startOnError(error)
        }

        override fun showEmptyView(show: Boolean) {
            viewState.showEmptyText(show)
        }

        // The show flag is ignored. Each call replaces the whole list with a mutable copy of data
        // and hides both the bottom spinner and the swipe spinner.
        override fun showData(show: Boolean, data: List<Good>) {
            startLoad = true
            viewState.setSearchList(data.toMutableList())
            viewState.showBottomProgress(false)
            viewState.showSwipe(false)
        }

        override fun showErrorMessage(error: Throwable) {
            startOnError(error)
        }

        // Left empty; the swipe spinner is cleared in showData and startOnError instead.
        override fun showRefreshProgress(show: Boolean) {
        }

        override fun showPageProgress(show: Boolean) {
            viewState.showBottomProgress(show)
        }
    })

    override fun getContext(): Context? = context

    override fun onStart() {
        // A screen opened for a section starts filtered by it; its chip is selected once the
        // names arrive.
        if (isSection) categoryId = section?.id

        viewState.setSectionAdapter()
        viewState.setSearchAdapter()
        viewState.setSearchDecor(dimen, spanCount)

        // Only a screen opened from the search field gets the keyboard focus.
        if (isSearch) viewState.focusSearchEdit()

        // These run in parallel. The chip selection in getSectionNames relies on categoryId having
        // been set above.
        getSectionNames()
        loadStart()
    }

    override fun onFinish() {
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    /**
     * A null bundle leaves the flags as they were.
     */
    fun parseBundle(args: Bundle?) {
        // Missing keys read as false and a missing model as null.
        args?.let {
            isSearch = it.getBoolean("BUNDLE_SEARCH", false)
            isPopular = it.getBoolean("BUNDLE_POPULAR", false)
            isSection = it.getBoolean("BUNDLE_SECTION", false)
            section = it.getParcelable("BUNDLE_MODEL")
            Log.i(TAG, "search: $isSearch, popular: $isPopular, section: $isSection")
        }
    }

    fun setSearchText(text: String) {
        // Text that is empty after trimming is left out of the request by createParams.
        searchText = text.trim()
    }

    /**
     * Null clears the category filter.
     */
    fun setSectionName(model: SectionName?) {
        categoryId = model?.id
    }

    /**
     * Called after a filter changed: the keyboard closes and the list loads again from page one.
     */
    fun controlLoader() {
        viewState.closeKeyboard()
        loadStart()
    }

    fun loadStart() {
        // Starts again from the first page; the paginator's showData then replaces the whole list.
        paginator.refresh()
    }

    fun loadNextPage() {
        paginator.loadNewPage()
    }

    fun openGoodDetailFragment(model: Good) {
        viewState.openGoodDetailFragment(model.id)
    }

    fun basketAdd(model: Good) {
        // Unlike the home screen, a success here only shows the message; no basket count is
        // reloaded.
        val disposable = interactor.basketAdd(model.id, 1)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({
                viewState.showMessageSuccess(R.string.message_success_basket_add)
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    /**
     * The fragment's view is rebuilt when it comes back from the back stack, so the lists are
     * attached again. The adapters keep their data and the selected chip.
     */
    fun updateOnResume() {
        viewState.setSectionAdapter()
        // The decorations are added again, since the rebuilt lists get no fresh list call that
        // would add them.
        viewState.setSectionDecor(dimen)
        viewState.setSearchAdapter()
        viewState.setSearchDecor(dimen, spanCount)
    }

    private fun getSectionNames() {
        val disposable = interactor.getSectionNames()
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    response.body()?.let { list ->
                        viewState.setSectionNamesList(list)
                        viewState.setSectionDecor(dimen)

                        // The section the screen was opened for is shown as the selected chip.
                        val position = list.indexOfFirst { it.id == categoryId }
                        // indexOfFirst returns -1 when no name has that id, so a category missing
                        // from the list selects no chip.
                        if (categoryId != null && position >= 0) {
                            viewState.setSelection(position)
                            viewState.scrollToPosition(position)
                        }
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    /**
     * Only the filters that are set go into the request, e.g. a popular screen filtered by a
     * section sends category_id, most_payed and page.
     */
    private fun createParams(page: Int): Map<String, String> {
        // For example, search text pipe, category 5, not popular, and page 2 give the keys
        // GoodRequest.text, category_id and page, with no most_payed key. The page key is always
        // present.
        val params = mutableMapOf<String, String>()

        searchText?.takeIf { it.isNotEmpty() }?.let { params[GoodRequest.text] = it }
        categoryId?.let { params[GoodRequest.category_id] = it.toString() }
        if (isPopular) params[GoodRequest.most_payed] = "1"
        params[GoodRequest.page] = page.toString()

        Log.i(TAG, "Params: $params")
        return params
    }

    private fun startOnError(error: Throwable?) {
        // A null error shows no message but still resets the spinners.
        error?.let {
            viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
        }
        viewState.showSwipe(false)
        viewState.showBottomProgress(false)
        // The empty text appears only before the first data; after that the list already shown
        // stays.
        if (!startLoad) viewState.showEmptyText(true)
    }
}

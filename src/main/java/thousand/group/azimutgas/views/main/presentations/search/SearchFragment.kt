/*
 * A screen for searching goods, optionally narrowed by a section name, built on an MVP library
 * where a presenter drives the view through the SearchView methods. The presenter comes from a
 * Koin scope named "SEARCH_SCOPE" and gets the activity as a parameter. The fragment passes the
 * arguments bundle to it and forwards user actions back to it: the search key, swipe refresh,
 * section taps, item clicks, basket adds and next-page requests. Each adapter is built once and
 * then attached again to its RecyclerView on every set call. The scope is closed in onDestroy.
 */
package thousand.group.azimutgas.views.main.presentations.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.GridListItemDecoration
import thousand.group.atlas.global.utils.decorations.HorizontalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.SearchGoodAdapter
import thousand.group.azimutgas.global.adapters.SectionNamesAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.models.global_models.simple_models.SectionName
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment

class SearchFragment : BaseFragment(), SearchView {

    companion object {
        const val TAG = "SearchFragment"
        /**
         * Tag used when this fragment is put on the back stack. It is the string
         * MainFragmentHelper.getJsonFragmentTag builds from TAG, true, 0 and the blue color
         * resource.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                true,
                0,
                R.color.colorBlueFauxDenim
            )
        )

        /**
         * The four values are stored under fixed keys and read back only by presenter.parseBundle
         * through initBundle. section may be null, for example when isSection is false.
         */
        fun newInstance(isSearch: Boolean, isPopular: Boolean, isSection: Boolean, section: Section?): SearchFragment {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("BUNDLE_SEARCH", isSearch)
            bundle.putBoolean("BUNDLE_POPULAR", isPopular)
            bundle.putBoolean("BUNDLE_SECTION", isSection)
            bundle.putParcelable("BUNDLE_MODEL", section)
            fragment.arguments = bundle
            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: SearchPresenter

    lateinit var searchAdapter: SearchGoodAdapter
    lateinit var sectionAdapter: SectionNamesAdapter

    override val layoutRes = R.layout.fragment_search

    /**
     * getOrCreateScope reuses the scope if it is still open, so a presenter requested again before
     * onDestroy resolves from that same scope. The host activity is passed as a definition
     * parameter.
     */
    @ProvidePresenter
    fun providePresenter(): SearchPresenter = getKoin().getOrCreateScope(
        "SEARCH_SCOPE", named("SEARCH_SCOPE")
    ).get {
        parametersOf(activity)
    }

    /**
     * The bundle is handed over unread, so its keys must match those written in newInstance.
     */
    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initController() {
        // view!! throws if this runs before the view is created or after it is destroyed, and the
        // same holds for every view lookup below.
        view!!.findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            activity?.onBackPressed()
        }
        view!!.findViewById<EditText>(R.id.search_view).setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.setSearchText(textView.text.toString())
                presenter.controlLoader()
            }
            false
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            // Pull-to-refresh restarts loading from the first page instead of fetching the next
            // one.
            presenter.loadStart()
        }
    }

    override fun onDestroy() {
        // getScopeOrNull avoids a crash if the scope is already gone. Closing it here, before
        // super, drops the scoped instances so the next SearchFragment gets a fresh scope.
        getKoin().getScopeOrNull("SEARCH_SCOPE")?.close()
        super.onDestroy()
    }

    override fun setSectionAdapter() {
        // The adapter is created only once per fragment instance and keeps its data when the view
        // is rebuilt. The first callback applies the tapped section and reloads, the second clears
        // the section (null) and reloads, and the third hides the section list while show is true.
        if (!::sectionAdapter.isInitialized) {
            sectionAdapter = SectionNamesAdapter(requireContext(), { _, model ->
                presenter.setSectionName(model)
                presenter.controlLoader()
            }, {
                presenter.setSectionName(null)
                presenter.controlLoader()
            }, { show ->
                view!!.findViewById<RecyclerView>(R.id.section_list).visible(!show)
            })
        }
        view!!.findViewById<RecyclerView>(R.id.section_list).adapter = sectionAdapter
    }

    override fun setSectionDecor(spaceDim: Int) {
        // Only decoration 0 is removed, so repeated calls keep a single spacing decoration as long
        // as nothing else adds one. sectionAdapter must already exist, or the lateinit access
        // throws. The item count is read at call time.
        if (view!!.findViewById<RecyclerView>(R.id.section_list).itemDecorationCount > 0)
            view!!.findViewById<RecyclerView>(R.id.section_list).removeItemDecorationAt(0)
        view!!.findViewById<RecyclerView>(R.id.section_list).addItemDecoration(HorizontalListItemDecoration(spaceDim, sectionAdapter.itemCount))
    }

    override fun setSectionNamesList(list: List<SectionName>) {
        // Calls made before setSectionAdapter are silently dropped, as in setSelection.
        if (::sectionAdapter.isInitialized) sectionAdapter.setData(list)
    }

    override fun setSelection(position: Int) {
        if (::sectionAdapter.isInitialized) sectionAdapter.setSelected(position)
    }

    override fun scrollToPosition(position: Int) {
        view!!.findViewById<RecyclerView>(R.id.section_list).scrollToPosition(position)
    }

    override fun showSwipe(show: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = show
    }

    override fun showBottomProgress(show: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.progressBar).visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        // The empty text and the goods list, along with the bottom progress bar, are shown in
        // turn, never together.
        view!!.findViewById<TextView>(R.id.empty_text).visible(show)
        view!!.findViewById<RecyclerView>(R.id.goods_list).visible(!show)
        view!!.findViewById<ProgressBar>(R.id.progressBar).visible(!show)
    }

    override fun focusSearchEdit() {
        view!!.findViewById<EditText>(R.id.search_view).requestFocus()
    }

    override fun setSearchAdapter() {
        if (!::searchAdapter.isInitialized) {
            // The callbacks, in order, open the detail screen, add to the basket, request the next
            // page, and toggle the empty state through showEmptyText.
            searchAdapter = SearchGoodAdapter(requireContext(), { _, model ->
                presenter.openGoodDetailFragment(model)
            }, { _, model ->
                presenter.basketAdd(model)
            }, {
                presenter.loadNextPage()
            }) {
                showEmptyText(it)
            }
        }
        view!!.findViewById<RecyclerView>(R.id.goods_list).adapter = searchAdapter
    }

    override fun setSearchDecor(spaceDim: Int, spanCount: Int) {
        // Same single-decoration replacement as setSectionDecor, but with a grid spacing that
        // depends on the span count.
        if (view!!.findViewById<RecyclerView>(R.id.goods_list).itemDecorationCount > 0)
            view!!.findViewById<RecyclerView>(R.id.goods_list).removeItemDecorationAt(0)
        view!!.findViewById<RecyclerView>(R.id.goods_list).addItemDecoration(
            GridListItemDecoration(spaceDim, spanCount)
        )
    }

    override fun setSearchList(list: MutableList<Good>) {
        if (::searchAdapter.isInitialized) searchAdapter.setData(list)
    }

    override fun openGoodDetailFragment(goodId: Int) {
        // Replaces the main container and adds the change to the back stack, so back returns here.
        // Nothing happens when the fragment has no activity.
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            GoodDetailFragment.newInstance(goodId),
            GoodDetailFragment.NAV_TAG
        )
    }

    override fun closeKeyboard() {
        // Calls the overload that takes an activity. requireActivity throws if the fragment is
        // detached.
        closeKeyboard(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // Runs after super on every resume, including the return from the detail screen.
        presenter.updateOnResume()
    }
}

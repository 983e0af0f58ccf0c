/*
 * Shows a paginated, pull-to-refresh news list as a Moxy view whose presenter comes from a Koin
 * scope named NEWS_LIST_SCOPE, which is created on demand and closed in onDestroy. The presenter
 * drives the screen through the NewsListView methods: it sets the title, asks for the adapter,
 * pushes list data and spacing, and toggles the spinners and empty text. User actions go back to
 * the presenter through the swipe, item-click and next-page callbacks, while the basket button
 * opens BasketFragment. setNewsDecor reads the adapter, so setNewsAdapter must run first.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_news_list.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.NewsAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.News
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailFragment

class NewsListFragment : BaseFragment(), NewsListView {

    companion object {
        const val TAG = "NewsListFragment"
        /**
         * Back-stack tag, computed once when the companion is initialised by passing TAG and the
         * other helper settings to getJsonFragmentTag.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, true, 2, R.color.colorBlueFauxDenim)
        )
        fun newInstance() = NewsListFragment()


    }

    override val layoutRes: Int = R.layout.fragment_news_list

    @InjectPresenter
    lateinit var presenter: NewsListPresenter

    @ProvidePresenter
    fun providePresenter(): NewsListPresenter {
        // getOrCreateScope reuses a live scope with this id, so a new fragment instance resolves
        // the presenter from the same scope until onDestroy closes it; the activity is passed as a
        // construction parameter.
        val scope = getKoin().getOrCreateScope("NEWS_LIST_SCOPE",
            named("NEWS_LIST_SCOPE"))
        return scope.get {
            parametersOf(activity)
        }
    }

    private lateinit var adapter: NewsAdapter

    override fun initController() {
        requireView().swipe_refresh.setOnRefreshListener {
            presenter.refresh()
        }
        requireView().basket_search_btn.setCallback {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container,
                BasketFragment.newInstance(), BasketFragment.NAV_TAG)
        }
    }

    override fun onDestroy() {
        // getScopeOrNull keeps this from failing when no scope exists, and once the scope is
        // closed the next providePresenter call builds a new one.
        getKoin().getScopeOrNull("NEWS_LIST_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.updateOnResume()
    }

    override fun initBundle(arguments: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {

    }


    override fun setTitle(textRes: Int) {
        requireView().title_main.setText(textRes)
    }

    override fun setNewsAdapter() {
        // The adapter is built once per fragment instance, so later calls, such as the one from
        // updateOnResume, reattach the same adapter and its data instead of rebuilding it.
        if (!::adapter.isInitialized) {
            adapter = NewsAdapter(requireContext(),
                { _, model -> presenter.openNewsDetail(model) },
                { presenter.loadNextPage() },
                { show -> showEmptyText(show) }
            )
        }
        requireView().news_list.adapter = adapter
    }

    override fun setNewsDecor(spaceDim: Int) {
        val decorationCount = requireView().news_list.itemDecorationCount
        // Only the first decoration is removed, so a single spacing decoration is replaced on each
        // call rather than stacking gaps; the new one captures the adapter's item count at this
        // moment.
        if (decorationCount > 0) {
            requireView().news_list.removeItemDecorationAt(0)
        }
        requireView().news_list.addItemDecoration(
            VerticalListItemDecoration(
                spaceDim,
                adapter.itemCount
            )
        )
    }

    override fun setNewsList(list: List<News>) {
        // Data that arrives before setNewsAdapter has run is dropped.
        if (::adapter.isInitialized) {
            adapter.setData(list)
        }
    }

    override fun openNewsDetailFragment(id: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container,
            NewsDetailFragment.newInstance(id), NewsDetailFragment.NAV_TAG)
    }

    override fun showSwipe(show: Boolean) {
        requireView().swipe_refresh.setRefreshing(show)
    }

    override fun showBottomProgress(show: Boolean) {
        requireView().progressBar.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        requireView().empty_text.visible(show)
    }

    override fun setBasketCount(countValue: Int) {
        requireView().basket_search_btn.setCountText(countValue)
    }
}

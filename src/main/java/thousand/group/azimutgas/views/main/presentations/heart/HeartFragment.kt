/*
 * Shows the user's favourite goods in a grid and acts as the view side of HeartPresenter, which
 * the MVP framework obtains through providePresenter and injects into the presenter field. The
 * presenter calls back through HeartView to set the title, adapter, grid spacing, list data,
 * loading and empty indicators, and the basket counter. User actions (pull-to-refresh, item tap,
 * add-to-basket, paging) go to the presenter. The basket button and item detail are opened here as
 * fragment transactions. setFavAdapter must run before setFavList, or the pushed list is dropped.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_heart.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.GridListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.FavouritesGoodAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment

class HeartFragment : BaseFragment(), HeartView {

    companion object {
        const val TAG = "HeartFragment"
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, true, 3, R.color.colorBlueFauxDenim))

        fun newInstance() = HeartFragment()
    }

    private val layout = R.layout.fragment_heart

    override val layoutRes: Int get() = layout

    @InjectPresenter
    lateinit var presenter: HeartPresenter

    // The presenter lives in the "HEART_SCOPE" Koin scope, which is closed in onDestroy
    @ProvidePresenter
    fun providePresenter(): HeartPresenter = getKoin().getOrCreateScope("HEART_SCOPE", named("HEART_SCOPE"))
        .get<HeartPresenter> {
            // The host activity is handed to the presenter's Koin definition as a parameter; it is
            // nullable if the fragment is detached.
            parametersOf(activity)
        }

    private lateinit var favAdapter: FavouritesGoodAdapter

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initBundle(arguments: Bundle?) {
    }

    override fun initController() {
        // The spinner is only switched off when the presenter calls showSwipe(false).
        swipe_refresh.setOnRefreshListener { presenter.refresh() }

        basket_search_btn.setCallback {
            // Does nothing when the fragment has no activity; otherwise BasketFragment replaces
            // the container content and Back returns here.
            activity?.supportFragmentManager?.apply {
                replaceFragmentWithBackStack(R.id.fragment_container, BasketFragment.newInstance(), BasketFragment.NAV_TAG)
            }
        }
    }

    override fun onDestroy() {
        // Closing the scope discards its instances, so a later getOrCreateScope builds a fresh
        // presenter; getScopeOrNull avoids failing when no scope exists.
        getKoin().getScopeOrNull("HEART_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when returning from the basket or detail screen.
        presenter.updateOnResume()
    }

    override fun setTitle(textRes: Int) {
        title_main.setText(textRes)
    }

    override fun setFavAdapter() {
        // The adapter is built once and reused when the view is recreated; its lambdas route item
        // taps to detail, the add button to the basket, paging to loadNextPage and the empty flag
        // to showEmptyText.
        if (!this::favAdapter.isInitialized)
            favAdapter = FavouritesGoodAdapter(requireContext(), { _, good -> presenter.openGoodDetailFragment(good) }, { _, good -> presenter.basketAdd(good) },
                { presenter.loadNextPage() }, { show -> showEmptyText(show) })
        // Reattached on every call because goods_list may be a newly inflated view.
        goods_list.adapter = favAdapter
    }

    override fun setFavDecor(spaceDim: Int, spanCount: Int) {
        // Dropping the first decoration keeps repeated calls from stacking spacing; this relies on
        // the list holding at most one decoration.
        if (goods_list.itemDecorationCount > 0)
            goods_list.removeItemDecorationAt(0)
        goods_list.addItemDecoration(GridListItemDecoration(spaceDim, spanCount))
    }

    override fun setFavList(list: List<Good>) {
        // Data arriving before setFavAdapter is ignored.
        if (this::favAdapter.isInitialized)
            favAdapter.setData(list)
    }

    override fun openGoodDetailFragment(id: Int) {
        activity?.supportFragmentManager?.apply {
            replaceFragmentWithBackStack(R.id.fragment_container, GoodDetailFragment.newInstance(id), GoodDetailFragment.NAV_TAG)
        }
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh.isRefreshing = show
    }

    override fun showBottomProgress(show: Boolean) {
        progressBar.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
    }

    override fun setBasketCount(countValue: Int) {
        basket_search_btn.setCountText(countValue)
    }
}

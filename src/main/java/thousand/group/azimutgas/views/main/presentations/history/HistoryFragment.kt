/*
 * Shows the order history as a paged list with pull-to-refresh and an empty-state text.
 * HistoryPresenter decides what to show and calls back through HistoryView. The presenter comes
 * from the Koin scope named HISTORY_SCOPE, created with the hosting activity as its parameter and
 * closed in onDestroy. setAdapter has to run before setList and setDecor, because both use the
 * adapter.
 */
package thousand.group.azimutgas.views.main.presentations.history

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_history.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.HistoryAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.Order
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailFragment

class HistoryFragment : BaseFragment(), HistoryView {

    @InjectPresenter
    lateinit var presenter: HistoryPresenter

    override val layoutRes: Int = R.layout.fragment_history

    private lateinit var adapter: HistoryAdapter

    companion object {
        const val TAG = "HistoryFragment"
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, true, 1, R.color.colorBlueFauxDenim)
        )

        fun newInstance(): HistoryFragment {
            return HistoryFragment()
        }
    }

    @ProvidePresenter
    fun providePresenter(): HistoryPresenter {
        // getOrCreateScope returns the existing scope while one with this id is still open, so a
        // recreated presenter reuses the same dependencies until onDestroy closes the scope.
        return getKoin().getOrCreateScope("HISTORY_SCOPE", named("HISTORY_SCOPE"))
            .get { parametersOf(activity) }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initBundle(arguments: Bundle?) {

    }

    override fun initController() {
        swipe_refresh.setOnRefreshListener {
            presenter.loadStart()
        }
    }

    override fun onDestroy() {
        // getScopeOrNull does not fail when the scope was never created or is already closed.
        getKoin().getScopeOrNull("HISTORY_SCOPE")?.close()
        super.onDestroy()
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh.isRefreshing = show
    }

    override fun showBottomProgress(show: Boolean) {
        progressBar.visible(show)
    }

    /**
     * The list and the empty text are toggled in opposite directions. For example,
     * showEmptyText(false) shows the list and also turns the bottom progress bar on.
     */
    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
        orders_list.visible(!show)
        showBottomProgress(!show)
    }

    override fun setAdapter() {
        // The presenter calls this on every start and resume, so the adapter is created only once
        // and keeps its data. It is still reattached to the current list view each time.
        if (!::adapter.isInitialized)
            // The adapter callbacks send item taps to the detail page, end-of-list requests to the
            // next page, and empty-state changes straight to showEmptyText.
            adapter = HistoryAdapter(requireContext(), { _, model ->
                presenter.openDetailPage(model)
            }, {
                presenter.loadNextPage()
            }, {
                showEmptyText(it)
            })
        orders_list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // This runs onStart in the presenter again, so each return to this screen reloads the
        // list.
        presenter.updateOnResume()
    }

    override fun setList(list: List<Order>) {
        if (::adapter.isInitialized)
            adapter.setData(list)
    }

    override fun setDecor(spaceDimen: Int) {
        // Removing index 0 keeps at most one decoration. The decoration is rebuilt after each data
        // load using the item count at that moment.
        if (orders_list.itemDecorationCount > 0) {
            orders_list.removeItemDecorationAt(0)
        }
        orders_list.addItemDecoration(VerticalListItemDecoration(spaceDimen, adapter.itemCount))
    }

    override fun openDetailFragment(id: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            HistoryDetailFragment.newInstance(id),
            HistoryDetailFragment.NAV_TAG
        )
    }

    override fun setTitle(textRes: Int) {
        title_main.setText(textRes)
    }
}

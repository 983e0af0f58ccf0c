/*
 * Shows one past order and forwards every user action to HistoryDetailPresenter, which answers
 * through the HistoryDetailView setters below. The presenter comes from a Koin scope, gets the
 * fragment arguments, then loads the order in initView and again on swipe-to-refresh. The
 * presenter decides what the fragment shows: texts, status colour, card and button visibility, the
 * goods list and its spacing. It also decides where to navigate: map, courier profile or order
 * form. The scope name "HISTORY_DETAIL_SCOPE" is shared by providePresenter and onDestroy, so the
 * scope lives until this fragment is destroyed.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import android.os.Bundle
import android.text.SpannableString
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_history_detail.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.OrderGoodsAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfileFragment
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapFragment

class HistoryDetailFragment : BaseFragment(), HistoryDetailView {

    companion object {
        const val TAG = "HistoryDetailFragment"
        /**
         * Built by MainFragmentHelper from TAG, a false flag and the blue status bar colour. Other
         * fragments' NAV_TAG values are passed to replaceFragmentWithBackStack the same way in the
         * navigation methods below.
         */
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, false, statusBarColor = R.color.colorBlueFauxDenim)
        )

        fun newInstance(id: Int): HistoryDetailFragment {
            val fragment = HistoryDetailFragment()
            // The order id is stored under "BUNDLE_ID", and this bundle reaches the presenter
            // through initBundle and parseBundle.
            fragment.arguments = Bundle().apply {
                putInt("BUNDLE_ID", id)
            }
            return fragment
        }
    }

    override val layoutRes: Int = R.layout.fragment_history_detail

    @InjectPresenter
    lateinit var presenter: HistoryDetailPresenter

    private lateinit var adapter: OrderGoodsAdapter

    @ProvidePresenter
    fun providePresenter(): HistoryDetailPresenter {
        // getOrCreateScope returns the existing scope if one with this id is open, so a second
        // request before onDestroy gets the same scope. The hosting activity is passed as the
        // definition parameter.
        val scope = getKoin().getOrCreateScope(
            "HISTORY_DETAIL_SCOPE",
            named("HISTORY_DETAIL_SCOPE")
        )
        return scope.get { parametersOf(activity) }
    }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.getOrderDetail()
    }

    override fun initController() {
        // This has the same effect as goBack. Both calls do nothing while the fragment is
        // detached, because activity is null then.
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }
        swipe_refresh.setOnRefreshListener {
            presenter.getOrderDetail()
        }
        card_4.setOnClickListener {
            presenter.openMapFragment()
        }
        card_1.setOnClickListener {
            presenter.openCourierProfileFragment()
        }
        repeat_order.setOnClickListener {
            presenter.recreateBtnClicked()
        }
        cancel_order.setOnClickListener {
            presenter.cancelBtnClicked()
        }
    }

    override fun onDestroy() {
        // Closing the scope here means the next providePresenter builds a new one. getScopeOrNull
        // avoids failing when no scope was created.
        getKoin().getScopeOrNull("HISTORY_DETAIL_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.updateOnResume()
    }

    override fun showEmptyLayout(show: Boolean) {
        empty_view.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh.isRefreshing = show
    }

    override fun setTitle(text: String) {
        title_main.text = text
    }

    override fun setStatusText(text: String) {
        order_status.text = text
    }

    override fun setStatusColor(color: Int) {
        order_status.setTextColor(color)
    }

    override fun setAddressText(text: String) {
        address_text.text = text
    }

    override fun setPaymentStatus(text: String) {
        payment_status_text.text = text
    }

    override fun setPaymentSum(text: String) {
        sum_text.text = text
    }

    /**
     * The spannable buffer type keeps any spans the presenter attached to the total.
     */
    override fun setPaymentSum(text: SpannableString) {
        sum_text.setText(text, TextView.BufferType.SPANNABLE)
    }

    override fun setAdapter() {
        // The adapter is created only once and reattached on each call, so data already set
        // survives when the list view is rebuilt.
        if (!this::adapter.isInitialized) {
            adapter = OrderGoodsAdapter(requireContext())
        }
        goods_list.adapter = adapter
    }

    override fun setList(list: MutableList<BasketGood>) {
        // A list passed before setAdapter has run is dropped.
        if (this::adapter.isInitialized)
            adapter.setData(list)
    }

    override fun setDecor(spaceDimen: Int) {
        // Only the first decoration is removed, so repeated calls keep at most one spacing
        // decoration, provided nothing else adds one. The new decoration captures
        // adapter.itemCount at call time. So this needs setAdapter first, because the lateinit
        // adapter throws otherwise, and it should follow setList to count the current goods.
        if (goods_list.itemDecorationCount > 0)
            goods_list.removeItemDecorationAt(0)
        goods_list.addItemDecoration(VerticalListItemDecoration(spaceDimen, adapter.itemCount))
    }

    override fun openMapFragment(order: OrderDetail) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            HistoryMapFragment.newInstance(order),
            HistoryMapFragment.NAV_TAG
        )
    }

    override fun openCourierProfile(courierId: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            CourierProfileFragment.newInstance(courierId),
            CourierProfileFragment.NAV_TAG
        )
    }

    override fun setCourierVisiblity(show: Boolean) {
        card_1.visible(show)
    }

    override fun showRepeatBtn(show: Boolean) {
        repeat_order.visible(show)
    }

    override fun showCancelBtn(show: Boolean) {
        cancel_order.visible(show)
    }

    override fun showBottomMenuCard(show: Boolean) {
        card_5.visible(show)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    override fun showRepeatBtnDialog(title: Int, message: Int) {
        // The title and message are string resource ids. Only the yes button calls recreateOrder,
        // while no just closes the dialog.
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.recreateOrder()
                dialog.dismiss()
            }
            setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun showCancelBtnDialog(title: Int, message: Int) {
        // The cancel dialog has the same shape: the presenter's cancelOrder runs only after the
        // user confirms.
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.cancelOrder()
                dialog.dismiss()
            }
            setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            show()
        }
    }

    override fun openFormPaymentFragment(totalSum: Int) {
        // The order total goes into FormOrderFragment.newInstance, and the form replaces this
        // screen inside fragment_container.
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            FormOrderFragment.newInstance(totalSum),
            FormOrderFragment.NAV_TAG
        )
    }

    override fun showMapBtn(show: Boolean) {
        card_4.visible(show)
    }
}

/*
 * Shows the shopping basket and forwards every user action to a BasketPresenter, which calls back
 * through the BasketView methods to fill the list, price, empty state and dialogs. The presenter
 * comes from the Koin scope "BASKET_SCOPE", which onDestroy closes. The BasketAdapter is made once
 * by setBasketAdapter. setBasketList and deleteBasketItem drop calls made before the adapter
 * exists. setBasketDecor, updateBasketItemCount and the dialog listeners assume it already exists,
 * so the presenter must call setBasketAdapter first.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_basket.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.BasketAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment

class BasketFragment : BaseFragment(), BasketView {
    override val layoutRes = R.layout.fragment_basket

    @InjectPresenter
    lateinit var presenter: BasketPresenter

    @ProvidePresenter
    fun providePresenter(): BasketPresenter {
        // getOrCreateScope reuses an open scope of this name, so a second call gets the same scope
        // and does not create a duplicate; the hosting activity is passed as the definition
        // parameter.
        return getKoin().getOrCreateScope("BASKET_SCOPE", named(
            "BASKET_SCOPE"
        )).get { parametersOf(activity) }
    }

    override fun initBundle(arguments: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initController() {
        // Setting a listener makes the root layout clickable, so taps on empty space are consumed
        // here.
        main_layout.setOnClickListener {  }

        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }

        // Pull-to-refresh reloads the list through the presenter.
        swipe_refresh_detail.setOnRefreshListener { presenter.setBasketList() }

        form_order_btn.setOnClickListener {
            presenter.openFormOrderFragment()
        }
    }

    override fun onDestroy() {
        // The scope is closed before super.onDestroy, so the next fragment instance starts with a
        // new scope from providePresenter.
        getKoin().getScopeOrNull("BASKET_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        presenter.onResume()
    }

    override fun setToolbarTitle(textRes: Int) {
        title_main.setText(textRes)
    }

    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
        basket_list.visible(!show)
    }

    override fun setBasketList(list: List<BasketGood>) {
        // Without this guard the first call before setBasketAdapter would throw on the
        // uninitialized lateinit property.
        if (::adapter.isInitialized) {
            adapter.setDataList(list)
        }
    }

    override fun deleteBasketItem(position: Int) {
        if (::adapter.isInitialized) {
            adapter.deleteItem(position)
        }
    }

    override fun setBasketDecor(spaceDim: Int) {
        // The old decoration is removed first so that spacing does not add up on repeated calls.
        // The new one takes the adapter's item count at this moment, for example 3, so it should
        // be called after the list is set.
        if (basket_list.itemDecorationCount > 0) basket_list.removeItemDecorationAt(0)
        basket_list.addItemDecoration(VerticalListItemDecoration(spaceDim, adapter.itemCount))
    }

    override fun setPriceText(text: String) {
        total_count.text = text
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh_detail.isRefreshing = show
    }

    override fun setBasketAdapter() {
        if (!::adapter.isInitialized) {
            adapter = BasketAdapter(requireContext(),
                { goodModel, position ->
                    presenter.showDeleteDialog(
                        goodModel,
                        position
                    )
                },
                { basketItemModel: BasketGood, position: Int, count: Int ->
                    presenter.changeItemQuantity(
                        basketItemModel,
                        position,
                        count
                    )
                },
                { presenter.calculatePrice(it) }, {
                    // The adapter's empty-state callback switches between the empty text and the
                    // list.
                    showEmptyText(it)
                }
            )
        }
        basket_list.adapter = adapter
    }

    override fun showDeleteDialog(title: Int, message: Int, model: BasketGood, position: Int) {
        // Yes asks the presenter to delete the item, and No only dismisses. Both the cancel and
        // dismiss listeners close the item at that position, so it is closed however the dialog
        // ends, including after Yes.
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.label_yes) { dialog, _ ->
                presenter.deleteBasketItem(model, position)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.label_no) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnCancelListener { adapter.closeBasketItem(position) }
            .setOnDismissListener { adapter.closeBasketItem(position) }
            .show()
    }

    override fun updateBasketItemCount(position: Int, model: BasketGood) {
        // Throws if called before setBasketAdapter has created the adapter.
        adapter.updateItem(position, model)
    }

    override fun openFormOrderFragment(totalCount: Int) {
        // If the fragment is not attached to an activity, no navigation happens.
        activity?.let {
            it.supportFragmentManager?.let { fragManager ->
                fragManager.replaceFragmentWithBackStack(
                    R.id.fragment_container,
                    FormOrderFragment.newInstance(totalCount),
                    FormOrderFragment.NAV_TAG
                )
            }
        }
    }

    private lateinit var adapter: BasketAdapter

    companion object {
        const val TAG = "BasketFragment"
        /**
         * Holds the JSON tag built from the helper with this fragment's TAG, false and the status
         * bar colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                TAG,
                false,
                statusBarColor = R.color.colorBlueFauxDenim
            )
        )

        fun newInstance(): BasketFragment {
            val fragment = BasketFragment()
            val args = Bundle()
            // The arguments bundle is empty; initBundle reads nothing from it.
            fragment.arguments = args
            return fragment
        }
    }
}

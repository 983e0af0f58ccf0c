/*
 * Shows one good's detail screen and passes every user action to GoodDetailPresenter, which fills
 * the views back through the GoodDetailView setters. The presenter is built by Koin with the
 * hosting activity and assigned to the field by the binder. initBundle then hands it the fragment
 * arguments that carry the good id. Some view calls must come in order, because they share
 * lateinit adapters: setUpImageSlider before showBanners, and setBuyWithItAdapter before
 * setBuyWithItDecor. Going to the basket, the order form or another good replaces
 * fragment_container and adds a back stack entry.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import android.graphics.drawable.Drawable
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_good_detail.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

import thousand.group.atlas.global.utils.adapters.ImagePagerAdapter
import thousand.group.atlas.global.utils.decorations.HorizontalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.GoodsAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment

class GoodDetailFragment : BaseFragment(), GoodDetailView {

    override val layoutRes: Int = R.layout.fragment_good_detail

    companion object {
        const val TAG = "GoodDetailFragment"

        /**
         * Back stack tag built by MainFragmentHelper from TAG and a color resource; openDetailPage
         * reuses it when it pushes another detail page.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, true, null, R.color.colorPrimaryDark)
        )

        /**
         * The id goes under "BUNDLE_ID", and the presenter receives the whole arguments Bundle in
         * initBundle.
         */
        fun newInstance(id:Int) =
            GoodDetailFragment().apply {
                this.arguments = Bundle().apply {
                    this.putInt("BUNDLE_ID", id)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: GoodDetailPresenter

    @ProvidePresenter
    fun providePresenter(): GoodDetailPresenter = getKoin().get {
        parametersOf(activity)
    }

    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initController() {
        // main_layout and empty_view get empty listeners, which makes them clickable, so they take
        // taps instead of letting them reach views underneath.
        main_layout.setOnClickListener { }
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }
        empty_view.setOnClickListener {  }
        swipe_refresh_detail.setOnRefreshListener { presenter.refresh() }
        heart_icon.setOnClickListener { presenter.heartClicked() }
        // The quantity in counter_view is read at tap time and sent with the add request.
        send_detail_good_btn.setOnClickListener { presenter.basketAddThis(counter_view.getCount()) }
        basket_detail_btn.setCallback {
            activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container, BasketFragment.newInstance(), BasketFragment.NAV_TAG)
        }
        order_refill_btn.setOnClickListener {
            presenter.orderRightAwayBtnClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including coming back from the basket or from a
        // pushed detail page.
        presenter.updateOnResume()
        presenter.refresh()
    }

    override fun setHeartParams(drawable: Drawable) {
        heart_icon.setImageDrawable(drawable)
    }

    private lateinit var imagePagerAdapter: ImagePagerAdapter<String>

    /**
     * The pager and dot indicator are looked up through the activity. If activity is null, the
     * adapter stays unset, and a later showBanners call throws on the lateinit access.
     */
    override fun setUpImageSlider() {
        activity?.let {
            imagePagerAdapter = ImagePagerAdapter(it)
            it.image_view_pager_desc.adapter = imagePagerAdapter
            it.dots_indicator_good.setViewPager(it.image_view_pager_desc)

        }
    }
    override fun showBanners(list: List<String>) {
        imagePagerAdapter.addImageList(list, String::class.java)
    }

    override fun setTitle(text: String) {
        good_name_text.text = text
    }

    override fun setPrice(text: String) {
        good_price_text.text = text
    }

    override fun setShortDescText(text: String) {
        good_short_text.text = text
    }

    override fun setFullDescText(text: String) {
        good_desc_full.text = text
    }

    override fun setBuyWithItParams() {
        link_text.visible(false)
        performer_title.setText(R.string.label_buy_with_it)
    }

    private lateinit var buyWithItAdapter: GoodsAdapter
    override fun setBuyWithItAdapter() {
        // Item taps open that good's detail page and add taps put it in the basket, both through
        // the presenter; the position argument is ignored.
        buyWithItAdapter = GoodsAdapter(requireContext(), { _, item ->
            presenter.openDetailPage(item)
        }, { _, item ->
            presenter.basketAddItem(item)
        })
        goods_list.adapter = buyWithItAdapter
    }

    override fun setBuyWithItDecor(spaceDim:Int) {
        // Only index 0 is removed, so a repeat call swaps out the earlier decoration when it is
        // the only one.
        if (goods_list.itemDecorationCount > 0){
            goods_list.removeItemDecorationAt(0)
        }
        // The item count is captured now, so later list changes from setBuyWithItList do not
        // update this decoration.
        goods_list.addItemDecoration(HorizontalListItemDecoration(spaceDim, buyWithItAdapter.itemCount))
    }

    override fun setBuyWithItList(list: List<Good>) {
        // A list that arrives before setBuyWithItAdapter has run is dropped, not queued.
        if (this::buyWithItAdapter.isInitialized) {
            buyWithItAdapter.setData(list)
        }
    }

    override fun openDetailPage(id: Int) {
        // Pushes a new instance of this same fragment, so related goods stack detail pages on the
        // back stack.
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container, GoodDetailFragment.newInstance(id), GoodDetailFragment.NAV_TAG)
    }

    override fun showEmptyLayout(show: Boolean) {
        empty_view.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        empty_text.visible(show)
    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh_detail.isRefreshing = show
    }

    override fun setBasketCount(count: Int) {
        basket_detail_btn.setCountText(count)
    }

    override fun openFormFragment(price: Int) {
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(R.id.fragment_container, FormOrderFragment.newInstance(price), FormOrderFragment.NAV_TAG)
    }
}

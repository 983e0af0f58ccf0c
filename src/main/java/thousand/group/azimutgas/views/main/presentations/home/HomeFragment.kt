/*
 * Shows the home screen: a banner slider, a list of sections and a horizontal list of best-selling
 * goods, with basket, search and support-call buttons. The fragment is a passive view that sends
 * user actions to HomePresenter, and the presenter calls back through HomeView to build adapters,
 * fill lists, toggle the refresh spinner and open other screens. Adapters are lateinit and created
 * once, so each setup call must come before the matching list or decoration call. The presenter
 * comes from a Koin scope that providePresenter opens and onDestroy closes.
 */
package thousand.group.azimutgas.views.main.presentations.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_home.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.adapters.ImagePagerAdapter
import thousand.group.atlas.global.utils.decorations.HorizontalListItemDecoration
import thousand.group.atlas.global.utils.decorations.VerticalListItemDecoration
import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.GoodsAdapter
import thousand.group.azimutgas.global.adapters.SectionAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.Banner
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment
import thousand.group.azimutgas.views.main.presentations.search.SearchFragment

class HomeFragment : BaseFragment(), HomeView {

    @InjectPresenter
    lateinit var presenter: HomePresenter
    @ProvidePresenter
    fun providePresenter(): HomePresenter {
        // getOrCreateScope reuses an open HOME_SCOPE instead of failing on a duplicate id, and the
        // activity is handed to the presenter's Koin definition as its parameter.
        val scope = getKoin().getOrCreateScope("HOME_SCOPE", named("HOME_SCOPE"))
        return scope.get { parametersOf(activity) }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_home

    override fun initBundle(bundle: Bundle?) {  }

    override fun initView(savedInstanceState: Bundle?) {  }

    override fun initController() {
        // Pull-to-refresh only asks the presenter to reload, and the spinner is turned off only
        // through showSwipe.
        swipe_refresh.setOnRefreshListener {
            presenter.refresh()
        }

        call_performer_btn.setOnClickListener { presenter.supportPhoneBtnClicked() }

        // The basket opens straight from the view, without going through the presenter, and the
        // callback's argument is ignored.
        basket_search_btn.setCallback { _ ->
            activity?.supportFragmentManager?.let {
                it.replaceFragmentWithBackStack(
                    R.id.fragment_container, BasketFragment.newInstance(), BasketFragment.NAV_TAG
                )
            }
        }

        link_text.setOnClickListener {
            presenter.openSearchByPopular()
        }

        search_view.setOnClickListener {
            presenter.openSearchBySearch()
        }
    }

    override fun onDestroy() {
        // Closing the scope releases what it holds, so the next providePresenter call starts a new
        // scope. getScopeOrNull turns this into a no-op when no scope is open.
        val scope = getKoin().getScopeOrNull("HOME_SCOPE")
        scope?.close()
        super.onDestroy()
    }

    override fun setBasketCount(count: Int) {
        basket_search_btn.setCountText(count)
    }

    private lateinit var imagePagerAdapter: ImagePagerAdapter<Banner>

    override fun setUpImageSlider() {
        activity?.let {
            // The adapter is built only on the first call, and later calls bind that same instance
            // to the pager again.
            if (!this::imagePagerAdapter.isInitialized)
                imagePagerAdapter = ImagePagerAdapter(it)

            // The pager and dots are looked up on the activity, not on the fragment's own view.
            val imageViewPager = it.image_view_pager
            imageViewPager.adapter = imagePagerAdapter

            val dotsIndicator = it.dots_indicator
            dotsIndicator.setViewPager(it.image_view_pager)

            if (this::imagePagerAdapter.isInitialized)
                // A banner tap hands over its link, which is opened with ACTION_VIEW.
                imagePagerAdapter.setOnItemClickListener { imageLink ->
                    // Links that no app can open are ignored
                    try {
                        activity!!.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(imageLink))
                        )
                    } catch (e: Exception) { }
                }
        }
    }

    override fun showBanners(data: List<Banner>) {
        // setUpImageSlider must run first, or the lateinit adapter throws
        // UninitializedPropertyAccessException.
        imagePagerAdapter.addImageList(data, Banner::class.java)
    }

    private lateinit var sectionAdapter: SectionAdapter

    override fun setSectionAdapter() {
        if (!this::sectionAdapter.isInitialized)
            // The callbacks send item taps to openGoodDetailFragment, add-to-basket taps to
            // basketAddItem and the two-argument callback to openSearchBySection, ignoring their
            // leading arguments.
            sectionAdapter = SectionAdapter(requireContext(), { _, _, section ->
                presenter.openGoodDetailFragment(section)
            }, { _, _, section ->
                presenter.basketAddItem(section)
            }, { _, section ->
                presenter.openSearchBySection(section)
            })

        section_list.adapter = sectionAdapter
    }

    override fun setSectionDecor(dimSpace: Int) {
        // Only one decoration is kept. The old one at index 0 is removed before a new one is
        // added, so repeated calls don't stack spacing.
        if (section_list.itemDecorationCount > 0)
            section_list.removeItemDecorationAt(0)

        // The decoration takes the adapter's item count at call time, so this needs
        // setSectionAdapter first. If no data is set yet, the count passed is 0.
        section_list.addItemDecoration(
            VerticalListItemDecoration(dimSpace, sectionAdapter.itemCount)
        )
    }

    override fun setSectionList(data: List<Section>) {
        // Data that arrives before setSectionAdapter is dropped rather than throwing.
        if (this::sectionAdapter.isInitialized)
            sectionAdapter.setData(data)
    }

    override fun showSwipe(isShow: Boolean) {
        swipe_refresh.isRefreshing = isShow
    }

    override fun setMostPayedTitle(title: String) {
        most_title.text = title
    }

    private lateinit var mostPayedAdapter: GoodsAdapter

    override fun setMostPayedAdapter() {
        if (!this::mostPayedAdapter.isInitialized)
            mostPayedAdapter = GoodsAdapter(requireContext(), { _, model ->
                presenter.openGoodDetailFragment(model)
            }, { _, model ->
                presenter.basketAddItem(model)
            })

        goods_list.adapter = mostPayedAdapter
    }

    override fun setMostPayedList(list: List<Good>) {
        if (this::mostPayedAdapter.isInitialized)
            mostPayedAdapter.setData(list)
    }

    override fun setMostPayedDecor(dimSpace: Int) {
        // Same single-decoration rule as the section list.
        if (goods_list.itemDecorationCount > 0)
            goods_list.removeItemDecorationAt(0)

        // Same ordering as setSectionDecor: setMostPayedAdapter must run first, and the item count
        // is read at call time.
        goods_list.addItemDecoration(
            HorizontalListItemDecoration(dimSpace, mostPayedAdapter.itemCount)
        )
    }

    override fun openPhoneCallIntent(uri: Uri) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        startActivity(Intent(
            Intent.ACTION_DIAL, uri
        ))
    }

    override fun openGoodDetailFragment(goodId: Int) {
        activity?.supportFragmentManager?.let {
            it.replaceFragmentWithBackStack(
                R.id.fragment_container, GoodDetailFragment.newInstance(goodId), GoodDetailFragment.NAV_TAG
            )
        }
    }

    override fun openSearchFragment(
        isSearch: Boolean, isPopular: Boolean, isSection: Boolean, section: Section?
    ) {
        activity?.supportFragmentManager?.let {
            // The flags and the optional section go unchanged to SearchFragment.newInstance.
            it.replaceFragmentWithBackStack(
                R.id.fragment_container,
                SearchFragment.newInstance(isSearch, isPopular, isSection, section),
                SearchFragment.NAV_TAG
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including when the user returns from a screen opened over
        // this one.
        presenter.updateOnResume()
    }

    companion object {
        const val TAG = "HomeFragment"
        /**
         * The tag and display settings are packed into a JSON string by MainFragmentHelper.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(
            TAG, true, 0, R.color.colorBlueFauxDenim
        ))

        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

}

/*
 * Declares the home screen's view contract: the calls a presenter uses to fill its lists and
 * banners, show loading state and navigate away. HomeView$$State implements it to queue these
 * calls while no view is attached.
 */
package thousand.group.azimutgas.views.main.presentations.home

import android.net.Uri
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Banner
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section

/**
 * Makes OneExecutionStateStrategy the default for every method here, so each call is delivered to
 * a view once and not replayed after it has been applied.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface HomeView : BaseMvpView {

    fun setBasketCount(countValue: Int)

    fun setUpImageSlider()

    fun showBanners(list : List<Banner>)

    fun setSectionAdapter()

    fun setSectionDecor(spaceDim : Int)

    fun setSectionList(list: List<Section>)

    fun showSwipe(show : Boolean)

    fun setMostPayedTitle(text : String)

    fun setMostPayedAdapter()

    fun setMostPayedList(list : List<Good>)

    fun setMostPayedDecor(spaceDim: Int)

    fun openPhoneCallIntent(phone : Uri)

    fun openGoodDetailFragment(id: Int)

    fun openSearchFragment(isSearch: Boolean, isPopular: Boolean, isSection: Boolean, section: Section?)

}

/*
 * Declares the calls a presenter makes to fill in one good's detail screen: images, title, price
 * and descriptions, a list of related goods, empty and refresh indicators, a basket count, and
 * moves to another good or to a form. Message, progress and keyboard calls come from BaseMvpView.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import android.graphics.drawable.Drawable
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Good

/**
 * Every method here inherits this strategy, but GoodDetailView$$State names
 * OneExecutionStateStrategy in each command itself, so changing the annotation alone does not
 * change how calls are delivered.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface GoodDetailView : BaseMvpView {

    fun setHeartParams(drawable: Drawable)

    fun setUpImageSlider()

    fun showBanners(list: List<String>)

    fun setTitle(text: String)

    fun setPrice(text: String)

    fun setShortDescText(text: String)

    fun setFullDescText(text: String)

    fun setBuyWithItParams()

    fun setBuyWithItAdapter()

    fun setBuyWithItDecor(spaceDim: Int)

    fun setBuyWithItList(list: List<Good>)

    fun openDetailPage(id: Int)

    fun showEmptyLayout(show: Boolean)

    fun showEmptyText(show: Boolean)

    fun showSwipe(show: Boolean)

    fun setBasketCount(count: Int)

    fun openFormFragment(price: Int)
}

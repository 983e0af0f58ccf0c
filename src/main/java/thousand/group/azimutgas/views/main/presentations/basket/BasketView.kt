/*
 * Declares the calls a presenter makes on the basket screen: setting the list, removing or
 * updating one item, the price text, empty and swipe state, the delete dialog and opening the
 * order form.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood

/**
 * Put at interface level, OneExecutionStateStrategy applies to each method declared here: a call
 * made with no view attached is queued and delivered once on attach, then dropped.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface BasketView : BaseMvpView {
    fun setToolbarTitle(textRes: Int)
    fun setBasketList(list: List<BasketGood>)
    fun deleteBasketItem(position: Int)
    fun showEmptyText(show: Boolean)
    fun setBasketDecor(spaceDim: Int)
    fun setPriceText(text: String)
    fun showSwipe(show: Boolean)
    fun setBasketAdapter()
    fun showDeleteDialog(title: Int, message: Int, model: BasketGood, position: Int)
    fun updateBasketItemCount(position: Int, model: BasketGood)
    fun openFormOrderFragment(totalCount: Int)
}

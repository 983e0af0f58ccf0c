/*
 * Lists the calls a presenter makes to drive a screen of Good items: setup, list data, loading and
 * empty states, basket count and detail navigation.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Good

/**
 * Each call declared here is delivered once, and a call made while no view is attached waits for
 * the next attach.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HeartView : BaseMvpView{
    fun setTitle(textRes: Int)
    fun setFavAdapter()
    fun setFavDecor(spaceDim:Int, spanCount:Int)
    fun setFavList(list : List<Good>)
    fun openGoodDetailFragment(id : Int)
    fun showSwipe(show: Boolean)
    fun showBottomProgress(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun setBasketCount(countValue: Int)
}

/*
 * Declares what the history screen's presenter can ask its view to do with orders, indicators,
 * navigation and the title.
 */
package thousand.group.azimutgas.views.main.presentations.history

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Order

/**
 * Makes the methods declared here one-execution commands in the generated view state.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HistoryView : BaseMvpView {

    fun showSwipe(show: Boolean)

    fun showBottomProgress(show: Boolean)

    fun showEmptyText(show: Boolean)

    fun setAdapter()

    fun setList(list: List<Order>)

    fun setDecor(spaceDimen: Int)

    fun openDetailFragment(id: Int)

    fun setTitle(textRes: Int)
}

/*
 * Declares what a news-list presenter can ask of its screen, on top of the operations inherited
 * from BaseMvpView.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.News

/**
 * Each call is held only until attached views have received it once, so it is not replayed when a
 * view attaches later.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface NewsListView: BaseMvpView {

    fun setTitle(textRes: Int)
    fun setNewsAdapter()
    fun setNewsDecor(spaceDim: Int)
    fun setNewsList(list: List<News>)
    fun openNewsDetailFragment(id: Int)
    fun showSwipe(show: Boolean)
    fun showBottomProgress(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun setBasketCount(countValue: Int)

}

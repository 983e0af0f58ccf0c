/*
 * Declares the news detail screen's three own calls on top of BaseMvpView. The class-level
 * OneExecutionStateStrategy makes each call reach a view once, and queues the call when no view is
 * attached.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import androidx.annotation.StringRes

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface NewsDetailView : BaseMvpView {
    fun setTitle(@StringRes resId: Int)
    fun setWebViewParams()
    fun loadData(htmlString: String, mime: String)
}

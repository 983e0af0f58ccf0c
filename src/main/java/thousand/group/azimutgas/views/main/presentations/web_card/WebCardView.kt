/*
 * Defines the web card screen's view contract on top of BaseMvpView, adding title, web view setup
 * and HTML loading, with one-shot delivery as the default strategy.
 */
package thousand.group.azimutgas.views.main.presentations.web_card

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface WebCardView: BaseMvpView {
    fun setTitle(text: Int)
    fun setWebViewParams()
    fun loadData(htmlString: String, mimeType: String)
}

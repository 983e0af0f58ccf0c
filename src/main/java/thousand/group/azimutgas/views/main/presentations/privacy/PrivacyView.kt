/*
 * Contract a presenter uses to drive this screen on top of BaseMvpView; the annotation makes each
 * command one-shot, so none is replayed after it has run once.
 */
package thousand.group.azimutgas.views.main.presentations.privacy

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface PrivacyView : BaseMvpView {

    fun showEmptyLayout(show: Boolean)

    fun showEmptyText(show: Boolean)

    fun showSwipe(show: Boolean)

    fun setDetailText(text: String)

}

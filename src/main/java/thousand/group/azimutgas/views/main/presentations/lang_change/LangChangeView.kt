/*
 * Declares the calls a presenter makes on the language-change screen, on top of BaseMvpView's
 * messages; the class-level OneExecutionStateStrategy means each call reaches a view once rather
 * than being replayed repeatedly.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.local_models.LangMode

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface LangChangeView : BaseMvpView {

    fun setAdapter()

    fun setList(list: MutableList<LangMode>)

    fun search(text: String)

    fun goBack()
}

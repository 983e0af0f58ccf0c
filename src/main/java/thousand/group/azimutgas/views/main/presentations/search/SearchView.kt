/*
 * Declares what a search screen's view accepts from its presenter: building and filling the
 * section and result lists, scrolling, indicators, focus, keyboard and opening a good's details.
 * Moxy's generated view state records and forwards each call.
 */
package thousand.group.azimutgas.views.main.presentations.search

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.SectionName

/**
 * Applies OneExecutionStateStrategy to each method here that has no annotation of its own. A call
 * made while no view is attached therefore runs once when a view attaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface SearchView : BaseMvpView {

    fun setSectionAdapter()

    fun setSectionDecor(spaceDim: Int)

    fun setSectionNamesList(list: List<SectionName>)

    fun setSelection(position: Int)

    fun scrollToPosition(position: Int)

    fun showSwipe(show: Boolean)

    fun showBottomProgress(show: Boolean)

    fun showEmptyText(show: Boolean)

    fun focusSearchEdit()

    fun setSearchAdapter()

    fun setSearchDecor(spaceDim: Int, spanCount: Int)

    fun setSearchList(list: MutableList<Good>)

    fun openGoodDetailFragment(id: Int)

    fun closeKeyboard()
}

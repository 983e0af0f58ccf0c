/*
 * Declares the calls the comments-list presenter makes on its screen: title, empty and loading
 * states, list and decoration setup, rating and comment-count display, and opening comment
 * creation.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.Comment

/**
 * Every call is queued until one delivery to a view, then dropped, so an attached view never sees
 * it again.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CommentsListView : BaseMvpView {
    fun setTitle(textRes: Int)
    fun showEmptyLayout(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun showBottomProgress(show: Boolean)
    fun showEmptyItemsText(show: Boolean)
    fun setAdapter()
    fun setList(list: MutableList<Comment>)
    fun setDecor(spaceDimen: Int, strokeColor: Int, strokeWidth: Float)
    fun showSwipe(show: Boolean)
    fun setRating(rating: Float)
    fun setRatingText(text: String)
    fun setCommentCountTop(text: String)
    fun openCommentCreateFragment(id: Int)
}

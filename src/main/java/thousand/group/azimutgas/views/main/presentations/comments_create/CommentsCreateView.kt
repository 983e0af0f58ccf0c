/*
 * Defines the calls a presenter makes on the comment-creation screen, adding title, empty states,
 * swipe, rating, avatar, name and back navigation to BaseMvpView.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import androidx.annotation.StringRes

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

/**
 * Every command in the state class uses this strategy, so each one is delivered only once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface CommentsCreateView : BaseMvpView {
    fun setTitle(@StringRes textRes: Int)
    fun showEmptyLayout(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun showSwipe(show: Boolean)
    fun setRating(rating: Float)
    fun setRatingText(text: String)
    fun setAvatar(text: String)
    fun setName(text: String)
    fun setRatingEditText(text: String)
    fun goBack()
}

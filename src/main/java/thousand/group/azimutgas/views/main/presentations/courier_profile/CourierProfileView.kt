/*
 * Declares the calls a presenter makes on the courier profile screen: toggling empty, text and
 * swipe states, filling profile fields, dialing through a Uri and opening comments by id.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import android.net.Uri

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView

/**
 * Makes one-time delivery the default for every method here, matching the strategy the state class
 * gives each command.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface CourierProfileView: BaseMvpView {
    fun showEmptyLayout(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun showSwipe(show: Boolean)

    fun setTitle(textRes: Int)
    fun setAvatar(text: String)
    fun setName(text: String)
    fun setPhone(text: String)
    fun setRating(rating: Float)
    fun setRatingText(text: String)
    fun setCommentCountTop(text: String)
    fun setCommentCountBottom(text: String)
    fun setCityText(text: String)

    fun callIntent(uri: Uri)
    fun openCommentFragment(id: Int)
}

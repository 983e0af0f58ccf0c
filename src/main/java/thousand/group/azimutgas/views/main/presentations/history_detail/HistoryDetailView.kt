/*
 * Declares everything a presenter can ask the order detail screen to do: fill in its text, colour
 * and goods list, toggle loaders, buttons and cards, show confirmation dialogs, and navigate. Each
 * call goes through HistoryDetailView$$State, which records it and forwards it to the attached
 * screen.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import android.text.SpannableString

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import thousand.group.azimutgas.global.base.BaseMvpView
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail

/**
 * The OneExecutionStateStrategy annotation makes every call one-shot: it is queued while no view
 * is attached, and dropped once a view has applied it.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HistoryDetailView: BaseMvpView {
    fun showEmptyLayout(show: Boolean)
    fun showEmptyText(show: Boolean)
    fun showSwipe(show: Boolean)
    fun setTitle(text: String)
    fun setStatusText(text: String)
    fun setStatusColor(color: Int)
    fun setAddressText(text: String)
    fun setPaymentStatus(text: String)
    fun setPaymentSum(text: String)
    fun setPaymentSum(text: SpannableString)
    fun setAdapter()
    fun setList(list: MutableList<BasketGood>)
    fun setDecor(spaceDimen: Int)
    fun openMapFragment(order: OrderDetail)
    fun openCourierProfile(id: Int)
    fun setCourierVisiblity(show: Boolean)
    fun showRepeatBtn(show: Boolean)
    fun showCancelBtn(show: Boolean)
    fun showBottomMenuCard(show: Boolean)
    fun goBack()
    fun showRepeatBtnDialog(title: Int, message: Int)
    fun showCancelBtnDialog(title: Int, message: Int)
    fun openFormPaymentFragment(totalSum: Int)
    fun showMapBtn(show: Boolean)
}

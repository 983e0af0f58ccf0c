/*
 * Drives a screen for one past order: it reads an order id from the arguments, loads that order
 * through the interactor and pushes its fields into the view. getOrderDetail must come after
 * parseBundle, because it sends nothing while id is 0. The loaded order is kept in detailModel,
 * and setOrderParams, the map and courier actions and the recreate and cancel requests all reuse
 * it. startLoad records whether any load has succeeded, so later refreshes and errors keep the
 * shown data instead of falling back to the empty layout.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail
import thousand.group.azimutgas.views.main.interactors.HistoryDetailInteractor

@InjectViewState
class HistoryDetailPresenter(
        private val context: Context,
        private val resourceManager: ResourceManager,
        private val interactor: HistoryDetailInteractor) : BasePresenter<HistoryDetailView>() {

    override fun getContext(): Context = context

    override fun internetSuccess() { internetAccess = true }

    override fun internetError() { internetAccess = false }

    private var detailModel: OrderDetail? = null
    /**
     * Item spacing in whole pixels, truncated from the dimension and passed to setDecor together
     * with the basket list.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()
    /**
     * A value of 0 means no order, and getOrderDetail then makes no request.
     */
    var id = 0
    private var internetAccess = false
    /**
     * Set after the first 200 response and never reset; from then on loads skip the covering
     * progress and empty layout, and showOnError does nothing.
     */
    private var startLoad = false

    override fun onStart() {
        viewState.setAdapter()
    }

    fun parseBundle(args: Bundle?) {
        args?.let {
            // A missing key writes 0 into id, while null args leave the previous id unchanged.
            it.getInt("BUNDLE_ID", 0).apply { id = this }
        }
    }

    fun getOrderDetail() {
        if (id != 0)
            interactor
                    .getOrderDetail(id)
                    .doOnSubscribe {
                        // Only a load before the first success covers the screen, so a swipe
                        // refresh keeps the current content visible.
                        if (!startLoad) {
                            viewState.showProgressBar(true)
                            viewState.showEmptyLayout(true)
                            viewState.showEmptyText(false)
                        }
                    }
                    .doFinally {
                        // Runs after both success and failure, clearing the first-load progress
                        // bar and the swipe indicator alike.
                        viewState.showProgressBar(false)
                        viewState.showSwipe(false)
                    }
                    .subscribe({
                        Log.i(TAG, "Code: ${it.code()}")
                        Log.i(TAG, "Body: ${it.body().toString()}")
                        when(it.code()) {
                            // A 200 with a null body does nothing here, so the empty layout set on
                            // subscribe stays visible.
                            200 -> it.body()?.apply {
                                detailModel = this
                                startLoad = true
                                setOrderParams()
                                viewState.showEmptyLayout(false)
                                viewState.showEmptyText(false)
                            }
                            else -> {
                                // Any code other than 200 is reported using the response itself,
                                // and the empty text then appears only if nothing was loaded
                                // before.
                                viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                                showOnError()
                            }
                        }
                    }, {
                        viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                        showOnError()
                    })
                    .connect()
    }

    fun openMapFragment() {
        detailModel?.apply {
            // With no order loaded this does nothing at all, not even the offline message.
            if (internetAccess) viewState.openMapFragment(this)
            else viewState.showMessageError(R.string.message_error_internet_connection)
        }
    }

    fun updateOnResume() {
        viewState.setAdapter()
        setOrderParams()
    }

    fun openCourierProfileFragment() {
        // The check order differs from openMapFragment: offline always shows the error, while
        // online with no order or no courier_id does nothing.
        if (internetAccess) detailModel?.apply {
            courier_id?.apply { viewState.openCourierProfile(this) }
        } else viewState.showMessageError(R.string.message_error_internet_connection)
    }

    fun recreateBtnClicked() {
        viewState.showRepeatBtnDialog(R.string.label_repeat_order, R.string.message_ask_recreate_order)
    }

    fun cancelBtnClicked() {
        viewState.showCancelBtnDialog(R.string.label_cancel_order, R.string.message_ask_cancel_order)
    }

    fun recreateOrder() {
        if (isInternetActive()) {
            detailModel?.apply {
                interactor
                        .recreateOrder(RequestBodyHelper.getRequestBodyText(id))
                        .doOnSubscribe { viewState.showProgressBar(true) }
                        .doFinally { viewState.showProgressBar(false) }
                        .subscribe({
                            viewState.showProgressBar(false)
                            // On success the loaded order's total_price is passed on to the
                            // payment screen.
                            viewState.openFormPaymentFragment(total_price)
                            }, { viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it)) })
                        .connect()
            }
        } else viewState.showMessageError(R.string.message_error_internet_connection)
    }

    fun cancelOrder() {
        if (isInternetActive()) {
            detailModel?.apply {
                interactor
                        .cancelOrder(RequestBodyHelper.getRequestBodyText(id))
                        .doOnSubscribe { viewState.showProgressBar(true) }
                        .doFinally { viewState.showProgressBar(false) }
                        .subscribe({
                            viewState.showProgressBar(false)
                            // On a successful cancel the screen is closed.
                            viewState.goBack()
                        }, { viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it)) })
                        .connect()
            }
        } else viewState.showMessageError(R.string.message_error_internet_connection)
    }

    private fun setOrderParams() {
        detailModel?.apply {
            viewState.setTitle(String.format(resourceManager.getString(R.string.format_number), id))
            viewState.setStatusText(status_name)
            // Status 0 or 2 is shown in TexasRose, 3 in MountainMeadow and every other value in
            // red.
            viewState.setStatusColor(ContextCompat.getColor(getContext(), when(status) {
                0, 2 -> R.color.colorTexasRose
                3 -> R.color.colorMountainMeadow
                else -> R.color.colorRed
            }))
            // For example, street, home and apartment together give three formatted parts, while a
            // null street gives an empty text and the self-delivery label even when home is set.
            val addressText = StringBuilder()
            // Home is only shown with a street, apartment only with a home
            address?.let {
                it.street?.apply {
                    addressText.append(String.format(resourceManager.getString(R.string.format_street), this))
                    it.home?.apply {
                        addressText.append(String.format(resourceManager.getString(R.string.format_home_number), this))
                        it.apartment?.apply { addressText.append(String.format(resourceManager.getString(R.string.format_apartment_number), this)) }
                    }
                }
            }
            viewState.setAddressText(if (addressText.isNotEmpty()) addressText.toString() else resourceManager.getString(R.string.label_by_self_del))
            viewState.setPaymentStatus(pay_type_name)
            viewState.setPaymentSum(String.format(resourceManager.getString(R.string.format_tenge), total_price))
            // A null bonus shows as "0" and a fractional bonus is truncated, so 12.7 becomes 12.
            // If the formatted text has no "+", indexOf returns -1 and the span colours the whole
            // string.
            val sum = SpannableString(String.format(resourceManager.getString(R.string.format_bonus_with_sum),
                    total_price.toString(),
                    bonus?.toInt()?.toString() ?: "0"))
            // Highlight the bonus part after the "+" sign
            sum.setSpan(ForegroundColorSpan(resourceManager.getColor(R.color.colorMountainMeadow)),
                    sum.indexOf("+") + 1,
                    sum.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewState.setPaymentSum(sum)
            // The courier section appears only when delivery_type equals "courier"; a null type
            // gives false.
            viewState.setCourierVisiblity(delivery_type.equals("courier"))
            // Statuses other than 2, 3 and 4 leave every button as it is. The map button appears
            // only for status 2 with courier delivery and a non-null address.
            when(status) {
                2 -> {
                    viewState.showRepeatBtn(false)
                    viewState.showMapBtn(if (delivery_type.equals("courier")) address != null else false)
                }
                3 -> {
                    viewState.showCancelBtn(false)
                    viewState.showMapBtn(false)
                }
                4 -> {
                    viewState.showBottomMenuCard(false)
                    viewState.showMapBtn(false)
                }
            }
            // A null basket list leaves the list and its decoration unset.
            baskets?.apply {
                viewState.setList(this.toMutableList())
                viewState.setDecor(dimen)
            }
        }
    }

    private fun showOnError() {
        if (!startLoad) {
            viewState.showEmptyLayout(true)
            viewState.showEmptyText(true)
        }
    }

    override fun onFinish() { }

    companion object {const val TAG = "HistoryDetailPresenter"}
}

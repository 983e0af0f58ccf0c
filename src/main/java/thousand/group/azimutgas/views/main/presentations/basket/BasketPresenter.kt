/*
 * Runs the basket screen: it loads the basket from the interactor, shows it in the view, and sends
 * deletes and quantity changes back through the interactor, updating one adapter position when
 * each call succeeds. Three fields hold state across calls. The base-class callbacks set
 * internetActive, calculatePrice rebuilds totalCount, and the first list that has products clears
 * isFirstLoad. openFormOrderFragment reads both internetActive and totalCount, so it gives the
 * order form a non-zero total only after calculatePrice has run.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.functions.Action

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.BasketGood
import thousand.group.azimutgas.views.main.interactors.BasketInteractor

@InjectViewState
class BasketPresenter(private val context: Context,
                      private val resourceManager: ResourceManager,
                      private val interactor: BasketInteractor) : BasePresenter<BasketView>() {

    companion object {
        const val TAG = "BasketPresenter"
    }

    /**
     * Only internetSuccess and internetError change this, and it starts false, so the order form
     * stays blocked until internetSuccess has been called.
     */
    private var internetActive = false
    /**
     * Read once at construction, and toInt truncates, so 12.7 becomes 12.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()
    /**
     * Stays 0 until calculatePrice runs.
     */
    private var totalCount = 0
    override fun getContext() = context

    private var isFirstLoad = true

    override fun internetSuccess() {
        internetActive = true
    }

    override fun internetError() {
        internetActive = false
    }

    override fun onStart() {
        viewState.setToolbarTitle(R.string.label_basket)
        viewState.setBasketAdapter()
        setBasketList()
    }

    override fun onFinish() {
        viewState.showProgressBar(false)
    }

    fun setBasketList() {
        connect(interactor.getBasketList()
                .doOnSubscribe {
                    // Later reloads neither show the progress bar nor hide the empty text.
                    if (isFirstLoad) {
                        viewState.showProgressBar(true)
                        viewState.showEmptyText(false)
                    }
                }
                .doFinally {
                    // doFinally runs after success, error or disposal, so both indicators are
                    // always cleared.
                    viewState.showProgressBar(false)
                    viewState.showSwipe(false)
                }
                .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    // Only exactly 200 counts as success, so any other code, including other 2xx
                    // codes, is shown as an error.
                    if (it.code() == 200) {
                        // A null body or product list leaves the shown list and isFirstLoad
                        // unchanged.
                        it.body()?.result?.products?.let { items ->
                            isFirstLoad = false
                            viewState.setBasketList(items)
                            viewState.setBasketDecor(dimen)
                        }
                    } else viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                    // After any list has loaded, a failed reload keeps that list visible instead
                    // of showing the empty text.
                    if (isFirstLoad) viewState.showEmptyText(true)
                }))
    }

    fun showDeleteDialog(model: BasketGood, position: Int) {
        // This only opens the confirmation dialog and passes model and position through unchanged;
        // nothing is deleted here.
        viewState.showDeleteDialog(R.string.label_basket, R.string.message_ask_delete_basket_item, model, position)
    }

    fun deleteBasketItem(model: BasketGood, position: Int) {
        connect(interactor.deleteBasketItem(model.id)
                .doOnSubscribe {
                    viewState.showProgressBar(true)
                }
                .doFinally {
                    viewState.showProgressBar(false)
                }
                .subscribe(Action {
                    viewState.deleteBasketItem(position)
                }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                }))
    }

    fun calculatePrice(list: List<BasketGood>) {
        try {
            // Resetting here stops repeated calls from adding up; for example, 2 at price 1500
            // plus 1 at 300 gives 3300.
            totalCount = 0
            list.forEach {
                // A null price throws here, so the catch leaves the partial sum in totalCount and
                // the price text unchanged.
                totalCount += (it.quantity * it.price!!)
            }
            viewState.setPriceText(String.format(resourceManager.getString(R.string.format_tenge_str),
                    totalCount.formatThousands()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun changeItemQuantity(model: BasketGood, position: Int, count: Int) {
        connect(interactor.updateBasketItemCount(model.id, count)
                .doOnSubscribe {
                    viewState.showProgressBar(true)
                }
                .doFinally {
                    viewState.showProgressBar(false)
                }
                .subscribe({
                    Log.i(TAG, "Code: ${it.code()}")
                    Log.i(TAG, "Body: ${it.body()}")
                    // Only the row at position is replaced with the returned good, and a null body
                    // changes nothing.
                    if (it.code() == 200) it.body()?.let { good ->
                        viewState.updateBasketItemCount(position, good)
                    } else viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, it))
                }, {
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it))
                }))
    }

    /**
     * This repeats onStart, so every resume recreates the adapter and fetches the list again.
     */
    fun onResume() {
        viewState.setToolbarTitle(R.string.label_basket)
        viewState.setBasketAdapter()
        setBasketList()
    }

    fun openFormOrderFragment() {
        // Connectivity is checked first and then the zero total, so an empty basket while offline
        // reports the connection error.
        if (!internetActive) viewState.showMessageError(R.string.message_error_internet_connection)
        else if (totalCount == 0) viewState.showMessageError(R.string.message_error_basket_is_empty)
        else viewState.openFormOrderFragment(totalCount)
    }

}

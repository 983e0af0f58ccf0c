/*
 * Loads one product's details by its `id`, keeps the latest result in `detailModel`, and pushes
 * its heart state, images, texts, price and related list to the view. Call `parseBundle` before
 * `onStart`: `onStart` prepares the slider and list views and then calls `refresh`, which requests
 * the detail and the basket count. The favorite toggle, add-to-basket and order-once actions need
 * a loaded `detailModel` (add-to-basket for a related `Good` does not). Each request's disposable
 * goes to `connect`. `startLoad` separates the first load, which blocks the screen, from later
 * refreshes, which keep the loaded content shown.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.GoodDetail
import thousand.group.azimutgas.views.main.interactors.GoodDetailInteractor

@InjectViewState
class GoodDetailPresenter (private val context: Context, private val resourceManager: ResourceManager, private val interactor: GoodDetailInteractor):
        BasePresenter<GoodDetailView>() {

    companion object { const val TAG = "GoodDetailPresenter" }

    /**
     * Stays null until a detail request or a heart toggle returns 200 with a body. While it is
     * null, every method that reads it returns without doing anything.
     */
    private var detailModel: GoodDetail? = null
    /**
     * Stays 0 unless `parseBundle` finds "BUNDLE_ID" in the arguments, so a missing key requests
     * product 0.
     */
    var id: Int = 0

    /**
     * Set to true after the first successful load and never reset here. It stops later refreshes
     * from showing the blocking progress and empty layout, and it stops errors from hiding content
     * that is already loaded.
     */
    private var startLoad: Boolean = false
    /**
     * Both drawables are resolved once, when the presenter is built. `setHeartParams` treats
     * either one as possibly null.
     */
    private val heartOn = resourceManager.getDrawable(R.drawable.ic_heart_enabled)
    private val heartOff = resourceManager.getDrawable(R.drawable.ic_heart_disabled)
    /**
     * The spacing is truncated to whole pixels and used as the item decoration of the buy-with-it
     * list.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()

    override fun getContext() = context

    override fun internetError() { }
    override fun internetSuccess() { }

    override fun onStart() {
        Log.i(TAG, "onStart")
        viewState.setUpImageSlider()
        viewState.setBuyWithItParams()
        viewState.setBuyWithItAdapter()
        refresh()
    }

    override fun onFinish() { Log.i(TAG, "onFinish") }

    /**
     * If `args` is null, `id` keeps its current value.
     */
    fun parseBundle(args: Bundle?) { args?.let { id = args.getInt("BUNDLE_ID", 0); Log.i(TAG, "BUNDLE_ID: " + id) } }

    fun setGoodDetailData() {
        Log.i(TAG, "setGoodDetailData: id: " + id)
        val disposable = interactor.getGoodDetail(id)
                .doOnSubscribe { if (!startLoad) { viewState.showProgressBar(true); viewState.showEmptyLayout(true); viewState.showEmptyText(false) } }
                .doFinally { viewState.showProgressBar(false); viewState.showSwipe(false) }
                .subscribe(
                        { response -> Log.i(TAG, "Code: " + response.code()); Log.i(TAG, "Body: " + response.body())
                            when (response.code()) {
                                // A 200 with a null body changes nothing, so the empty layout from
                                // `doOnSubscribe` stays on screen.
                                200 -> response.body()?.let { detailModel = it; startLoad = true; setGoodDetailParams(); viewState.showEmptyLayout(false); viewState.showEmptyText(false) }
                                else -> { viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response)); showOnError() }  } },
                        { e -> viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e)); showOnError() })
        connect(disposable)
    }

    /**
     * Each step reads `detailModel`, so this must run after it has been assigned.
     */
    fun setGoodDetailParams() {
        setHeartParams()
        showBanners()
        showGoodDesc()
        setBuyWithItList()
    }

    /**
     * The two requests run independently, and neither waits for the other.
     */
    fun refresh() { setGoodDetailData(); setBasketCount() }

    /**
     * The heart shows as on only when `in_favorite` is exactly 1, so 0 or 2 both show it as off.
     * If the needed drawable is null, the heart is left unchanged.
     */
    fun setHeartParams() { detailModel?.let { if (it.in_favorite == 1 && heartOn != null) viewState.setHeartParams(heartOn) else heartOff?.let { viewState.setHeartParams(heartOff) } } }
    fun showBanners() { detailModel?.let { viewState.showBanners(it.images) } }

    fun showGoodDesc() {
        detailModel?.let { detail ->
            detail.title?.let { viewState.setTitle(it) }
            viewState.setPrice(String.format(resourceManager.getString(R.string.format_tenge), detail.price))
            detail.short_description?.let { viewState.setShortDescText(it) }
            detail.description?.let { viewState.setFullDescText(it) }
        }
    }

    /**
     * The decoration is applied only when `buy_with_it` is non-null.
     */
    fun setBuyWithItList() { detailModel?.let { detail -> detail.buy_with_it?.let { viewState.setBuyWithItList(it); viewState.setBuyWithItDecor(dimen) } } }
    fun openDetailPage(model: Good) { viewState.openDetailPage(model.id) }
    fun setBasketCount() {
        val disposable = interactor.getBasketCount()
                .subscribe(
                        { response -> Log.i(TAG, "Code: " + response.code()); Log.i(TAG, "Body: " + response.body())
                            when (response.code()) {
                                200 -> response.body()?.let { viewState.setBasketCount(it.basketCount) }
                                else -> viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                            }  },
                        { e -> viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e)) })
        connect(disposable)
    }

    /**
     * On 200, the returned detail replaces `detailModel`, the whole screen is re-rendered, and the
     * basket count is refetched.
     */
    fun heartClicked() {
        detailModel?.let { detail ->
            val disposable = interactor.checkHeart(detail.id)
                    .doOnSubscribe { viewState.showProgressBar(true) }
                    .doFinally { viewState.showProgressBar(false) }
                    .subscribe(
                            { response -> Log.i(TAG, "Code: " + response.code()); Log.i(TAG, "Body: " + response.body())
                                when (response.code()) {
                                    200 -> {
                                        response.body()?.let {
                                            detailModel = it
                                            setGoodDetailParams(); setBasketCount() } }
                                    else -> viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response)) }  },
                            { e -> viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e)) })
            connect(disposable)
        }
    }

    /**
     * A count of 0 is rejected with a message. Any other value, including a negative one, is sent
     * on to `basketAdd`.
     */
    fun basketAddThis(count: Int) {
        detailModel?.let { detail ->
            when (count) {
                0 -> viewState.showMessageError(R.string.message_error_basket_count_is_zero)
                else -> basketAdd(detail.id, count)
            }
        }
    }

    /**
     * A related item is always added with a quantity of 1.
     */
    fun basketAddItem(model: Good) { basketAdd(model.id, 1) }

    fun orderRightAwayBtnClicked() {
        detailModel?.let { detail ->
            val disposable = interactor.orderOnce(detail.id)
                    .doOnSubscribe { viewState.showProgressBar(true) }
                    .doFinally { viewState.showProgressBar(false) }
                    .subscribe(
                            { viewState.openFormFragment(detail.price) },
                            { e -> viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e)) })
            connect(disposable)
        }
    }

    /**
     * Rebuilds the view setup and decoration without requesting any data again.
     */
    fun updateOnResume() {
        viewState.setUpImageSlider()
        viewState.setBuyWithItParams()
        viewState.setBuyWithItAdapter()
        viewState.setBuyWithItDecor(dimen)
    }

    private fun basketAdd(id: Int, count: Int) {
        val disposable = interactor.basketAdd(id, count)
                .doOnSubscribe { viewState.showProgressBar(true) }
                .doFinally { viewState.showProgressBar(false) }
                .subscribe(
                        { setBasketCount(); viewState.showMessageSuccess(R.string.message_success_basket_add) },
                        { e -> viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e)) })
        connect(disposable)
    }

    /**
     * The empty layout with text is shown only if nothing has loaded yet.
     */
    private fun showOnError() { if (!startLoad) { viewState.showEmptyLayout(true); viewState.showEmptyText(true) } }
}

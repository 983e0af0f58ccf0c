/*
 * Drives the home screen of the shop. On start it sets up the image slider and both adapters, then
 * refresh() fires three separate requests: the main list with banners and categories, the
 * most-paid section, and the basket count. Each request turns a non-200 code or a thrown error
 * into an error message on the view. User actions open search in one of three modes, open a good's
 * details, add one unit to the basket and then reload the count, or fetch the support phone for
 * the dialer. Every subscription is handed to connect.
 */
package thousand.group.azimutgas.views.main.presentations.home

import android.content.Context
import android.net.Uri
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.Good
import thousand.group.azimutgas.models.global_models.simple_models.Section
import thousand.group.azimutgas.views.main.interactors.HomeInteractor

@InjectViewState
class HomePresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: HomeInteractor
) : BasePresenter<HomeView>() {

    companion object {
        const val TAG = "HomePresenter"
    }

    /**
     * Stays false until the main list first loads. Only loads before that show the full-screen
     * progress; later ones show just the swipe spinner.
     */
    private var startLoad = false
    /**
     * Item spacing in pixels, truncated by toInt, shared by the section and most-paid decorations.
     */
    private val dimen = resourceManager.getDimension(R.dimen.margin_between_items).toInt()

    override fun getContext(): Context? = context

    /**
     * The slider and adapters are set up before refresh(), so the lists the requests deliver have
     * adapters to fill.
     */
    override fun onStart() {
        viewState.setUpImageSlider()
        viewState.setSectionAdapter()
        viewState.setMostPayedAdapter()
        refresh()
    }

    override fun onFinish() {
    }

    override fun internetSuccess() {
    }

    override fun internetError() {
    }

    /**
     * The three requests run independently, so one can fail without affecting the others.
     */
    fun refresh() {
        getMainList()
        getMostPayed()
        setBasketCount()
    }

    private fun getMainList() {
        // The full-screen progress shows only before the first successful load. doFinally clears
        // both the progress and the swipe spinner on success and on error alike, so a
        // pull-to-refresh never stays spinning.
        val disposable = interactor.getMainList()
            .doOnSubscribe { if (!startLoad) viewState.showProgressBar(true) }
            .doFinally {
                viewState.showProgressBar(false)
                viewState.showSwipe(false)
            }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                // Any code other than 200 counts as a failure, including other 2xx codes such as
                // 201 or 204.
                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    // A 200 with a null body changes nothing and leaves startLoad false, so the
                    // next refresh still shows the full-screen progress.
                    response.body()?.let { model ->
                        startLoad = true
                        // Banners and categories are each skipped when null; the section
                        // decoration is added only when categories arrive.
                        model.banners?.let { viewState.showBanners(it) }
                        model.categories?.let {
                            viewState.setSectionList(it)
                            viewState.setSectionDecor(dimen)
                        }
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    private fun getMostPayed() {
        // This request shows no progress of its own; the title is set even when the section has no
        // products.
        val disposable = interactor.getMostPayed()
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    response.body()?.let { section ->
                        viewState.setMostPayedTitle(section.title)
                        section.products?.let {
                            viewState.setMostPayedList(it)
                            viewState.setMostPayedDecor(dimen)
                        }
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    fun setBasketCount() {
        val disposable = interactor.getBasketCount()
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    // A 200 with a null body leaves the badge as it was.
                    response.body()?.let { viewState.setBasketCount(it.basketCount) }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    /**
     * The support phone is asked for on each tap and handed to the dialer, which places no call
     * by itself.
     */
    fun supportPhoneBtnClicked() {
        val disposable = interactor.getSupportPhone()
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({ response ->
                Log.i(TAG, "Code: ${response.code()}")
                Log.i(TAG, "Body: ${response.body()}")

                if (response.code() != 200) {
                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                } else {
                    // A null body or a null value shows nothing. Otherwise the value is prefixed
                    // with tel:, e.g. 123 becomes tel:123.
                    response.body()?.value?.let {
                        viewState.openPhoneCallIntent(Uri.parse("tel:$it"))
                    }
                }
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    fun openSearchBySearch() {
        // The flags are search, popular and section, in that order; exactly one is true for each
        // entry point, and only the section entry passes a model.
        viewState.openSearchFragment(true, false, false, null)
    }

    fun openSearchByPopular() {
        viewState.openSearchFragment(false, true, false, null)
    }

    fun openSearchBySection(section: Section) {
        viewState.openSearchFragment(false, false, true, section)
    }

    fun openGoodDetailFragment(model: Good) {
        viewState.openGoodDetailFragment(model.id)
    }

    /**
     * Adds one unit. On success the count is reloaded rather than incremented locally.
     */
    fun basketAddItem(model: Good) {
        // The emitted value is not read; reaching onSuccess is enough to reload the count and show
        // the success message.
        val disposable = interactor.basketAdd(model.id, 1)
            .doOnSubscribe { viewState.showProgressBar(true) }
            .doFinally { viewState.showProgressBar(false) }
            .subscribe({
                setBasketCount()
                viewState.showMessageSuccess(R.string.message_success_basket_add)
            }, { e ->
                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
            })
        connect(disposable)
    }

    /**
     * The fragment's view is rebuilt when it comes back from the back stack, so the lists are
     * attached again; the basket may have changed meanwhile.
     */
    fun updateOnResume() {
        viewState.setUpImageSlider()
        viewState.setSectionAdapter()
        // Decorations are added again here because the rebuilt lists get no new setSectionList or
        // setMostPayedList call that would add them.
        viewState.setSectionDecor(dimen)
        viewState.setMostPayedAdapter()
        viewState.setMostPayedDecor(dimen)
        setBasketCount()
    }
}

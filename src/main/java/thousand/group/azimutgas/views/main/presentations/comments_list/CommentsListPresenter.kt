/*
 * Drives a screen that shows a courier's rating header and a paged list of their comments. The
 * courier profile comes from one interactor call, and the comments come from a Paginator that asks
 * the interactor for each page. Both use the same id, so parseBundle must run before courierShow,
 * refresh or any paging. startLoad turns true after the first successful profile load. From then
 * on, errors leave the shown content in place instead of switching to the full-screen empty state.
 * internetAccess is updated by the base presenter callbacks and decides whether comment creation
 * can open.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser
import thousand.group.azimutgas.views.main.interactors.CommentsListInteractor

@InjectViewState
class CommentsListPresenter(private val context: Context,
                            private val resourceManager: ResourceManager,
                            private val interactor: CommentsListInteractor):BasePresenter<CommentsListView>() {
    override fun getContext(): Context = context

    /**
     * Stays 0 when no bundle or no "BUNDLE_ID" key is given.
     */
    private var id: Int = 0
    private var courierModel: CourierUser? = null
    /**
     * Set only by a successful courierShow with a non-null body, never by the paginator.
     */
    private var startLoad: Boolean = false
    private var internetAccess: Boolean = false
    private val dimen: Int = resourceManager.getDimension(R.dimen.margin_between_items).toInt()
    private var strokeColor: Int = resourceManager.getColor(R.color.colorGrey)
    private var strokeDimen: Float = resourceManager.getDimension(R.dimen._1sdp)

    /**
     * The request lambda reads id on every call, so a value set later by parseBundle is still used
     * for later pages.
     */
    private val paginator: Paginator<Comment> = Paginator(
            { interactor.getComments(id, it) },
            object : Paginator.ViewController<Comment> {
                override fun showEmptyProgress(show: Boolean) {
                }

                // Shares startOnError with showErrorMessage; a null error only resets the
                // indicators without a message.
                override fun showEmptyError(show: Boolean, error: Throwable?) {
                    startOnError(error)
                }

                override fun showEmptyView(show: Boolean) {
                    viewState.showEmptyText(show)
                }

                // Replaces the whole list and re-applies the decoration on each delivery, then
                // hides both swipe and bottom progress.
                override fun showData(show: Boolean, data: List<Comment>) {
                    Log.i(TAG, data.toString())
                    viewState.setList(data.toMutableList())
                    viewState.setDecor(dimen, strokeColor, strokeDimen)
                    viewState.showBottomProgress(false)
                    viewState.showSwipe(false)
                }


                override fun showErrorMessage(error: Throwable) {
                    startOnError(error)
                }

                override fun showRefreshProgress(show: Boolean) {
                }

                override fun showPageProgress(show: Boolean) {
                    viewState.showBottomProgress(show)
                }
            }
    )

    override fun internetError() {
        internetAccess = false
    }

    override fun internetSuccess() {
        internetAccess = true
    }

    override fun onStart() {
        viewState.setTitle(R.string.label_all_comments)
        viewState.setAdapter()
    }

    override fun onFinish() {

    }

    /**
     * With null args the previous id is kept.
     */
    fun parseBundle(args: Bundle?) {
        if (args != null)
            id = args.getInt("BUNDLE_ID", 0)
        Log.i(TAG, "BUNDLE_ID: $id")
    }

    fun courierShow() {
        Log.i(TAG, "setGoodDetailData: id: $id")
        // Before the first successful load, subscribing covers the screen with progress and the
        // empty layout; later reloads keep the content visible.
        val disposable = interactor.courierShow(id)
                .doOnSubscribe {
                    // Only block the screen while nothing has been loaded yet
                    if (!startLoad) {
                        viewState.showProgressBar(true)
                        viewState.showEmptyLayout(true)
                        viewState.showEmptyText(false)
                    }
                }
                .doFinally {
                    // Runs on success and on failure, so the indicators are always cleared.
                    viewState.showProgressBar(false)
                    viewState.showSwipe(false)
                }
                .subscribe({ response ->
                    Log.i(TAG, "Code: " + response.code())
                    Log.i(TAG, "Body: " + response.body())
                    // Any code other than 200 counts as an error. A 200 with a null body changes
                    // nothing, and startLoad stays false.
                    if (response.code() != 200) {
                        viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                        showOnError()
                    } else {
                        response.body()?.let {
                            courierModel = it
                            startLoad = true
                            setCourierData()
                            viewState.showEmptyLayout(false)
                            viewState.showEmptyText(false)
                        }
                    }
                }, { e ->
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                    showOnError()
                })
        connect(disposable)
    }

    /**
     * Starts the profile reload and the first comments page independently; neither waits for the
     * other.
     */
    fun refresh() {
        courierShow()
        loadStart()
    }

    fun loadStart() {
        paginator.refresh()
    }

    fun loadNextPage() {
        paginator.loadNewPage()
    }

    fun openCreateComment() {
        // Needs both network access and a loaded courier; with a null courierModel nothing happens
        // and no message is shown.
        if (internetAccess) {
            courierModel?.let { viewState.openCommentCreateFragment(it.id) }
        } else
            viewState.showMessageError(R.string.message_error_internet_connection)
    }

    /**
     * Shows the empty text only when nothing has loaded yet, so a failed reload keeps the earlier
     * data.
     */
    private fun showOnError() {
        if (!startLoad) {
            viewState.showEmptyLayout(true)
            viewState.showEmptyText(true)
        }
    }

    /**
     * Called for both first-page and later-page paginator errors. It stops swipe and page progress
     * so no spinner is left running.
     */
    private fun startOnError(error: Throwable?) {
        if (error != null) {
            viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, error))
        }

        viewState.showSwipe(false)
        viewState.showBottomProgress(false)

        if (!startLoad) {
            viewState.showEmptyText(true)
        }
    }

    /**
     * Re-applies title and adapter before reloading, since the view may have been rebuilt while
     * paused.
     */
    fun updateOnResume() {
        viewState.setTitle(R.string.label_all_comments)
        viewState.setAdapter()

        refresh()
    }

    private fun setCourierData() {
        courierModel?.let { courierItem ->
            viewState.setRating(courierItem.rating / 5)
            viewState.setRatingText(courierItem.rating.toString())
            // Fills the format string with reviews_count, for example 12 reviews become that
            // template with 12 inserted.
            viewState.setCommentCountTop(String.format(resourceManager.getString(R.string.format_number_reviews), courierItem.reviews_count))
        }
    }

    companion object {
        const val TAG = "CommentsListPresenter"
    }
}

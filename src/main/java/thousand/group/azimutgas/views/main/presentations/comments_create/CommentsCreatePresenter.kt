/*
 * Loads a courier by id, shows their details, then checks and posts the user's rating and comment
 * for that courier. The startLoad flag separates the first load from later refreshes: the empty
 * layout and progress bar only cover the screen until data first arrives. After that, failures
 * only show a message. The params map lives across sends, so each send rewrites it.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser
import thousand.group.azimutgas.views.main.interactors.CommentsCreateInteractor
import thousand.group.atlas.global.service.ServerConfig

/**
 * Calls on viewState are recorded by Moxy and replayed when a view attaches again.
 */
@InjectViewState
class CommentsCreatePresenter(private val context: Context, private val resourceManager: ResourceManager, private val interactor: CommentsCreateInteractor) : BasePresenter<CommentsCreateView>()
{
    companion object
    {
        const val TAG = "CommentsCreatePresenter"
    }

    /**
     * Request body fields, reused on every send. Stale keys must be removed, as is done for
     * "text".
     */
    private val params = mutableMapOf<String, String>()

    /**
     * Stays 0 if no bundle or key was given. That 0 is then sent to courierShow.
     */
    private var id: Int = 0

    /**
     * Stays null until a load returns 200 with a body. Until then createComment does nothing.
     */
    private var courierModel: CourierUser? = null

    // true once the courier data has been loaded at least once
    private var startLoad = false

    override fun getContext(): Context = context
    //-----------------------------------------------------------------------------

    override fun onStart() {
        // Sets the screen title each time the presenter starts.
        viewState.setTitle(R.string.label_leave_comment)
    }

    //-----------------------------------------------------------------------------
    fun parseBundle(args: Bundle?)
    {
        // If args is null, id keeps its old value. If the key is missing, getInt returns 0.
        args?.let { this.id = it.getInt("BUNDLE_ID", 0) }

        Log.i(TAG, "BUNDLE_ID: ${this.id}")
    }
    //-----------------------------------------------------------------------------
    fun courierShow()
    {
        Log.i(TAG, "setGoodDetailData: id: ${this.id}")

        // On the first load the empty layout covers the screen with its text hidden. On refreshes
        // after data has loaded, the current content stays visible.
        interactor.courierShow(this.id)
                .doOnSubscribe {
                    if (!startLoad) {
                        viewState.showProgressBar(true)
                        viewState.showEmptyLayout(true)
                        viewState.showEmptyText(false)
                    }

                }
                .doFinally {
                    // Runs on success and on error, so both the progress bar and the swipe spinner
                    // always stop.
                    viewState.showProgressBar(false)
                    viewState.showSwipe(false)
                }
                .subscribe(
                        { response ->

                            Log.i(TAG, "Code: ${response.code()}")
                            Log.i(TAG, "Body: ${response.body()}")

                            when (response.code()) {

                                200 -> {

                                    // A 200 with a null body changes nothing, so the empty layout
                                    // from doOnSubscribe stays shown.
                                    response.body()?.let {

                                        this.courierModel = it
                                        startLoad = true

                                        setCourierData()

                                        viewState.showEmptyLayout(false)
                                        viewState.showEmptyText(false)
                                    }

                                }
                                else -> {

                                    // Any non-200 code shows the server error. The empty text only
                                    // appears if nothing has loaded yet.
                                    viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                                    showOnError()
                                }
                            }
                        },
                        { e ->

                            viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                            showOnError()
                        })
                .connect()
    }
    //-----------------------------------------------------------------------------
    fun refresh()
    {
        courierShow()
    }
    //-----------------------------------------------------------------------------
    fun setRatingCountValue(rating: Float)
    {
        // rating.toInt() truncates, so 3.5 stars shows 3, with 5 as the second format argument.
        viewState.setRatingEditText(String.format(resourceManager.getString(R.string.format_rating_edit_counter), rating.toInt(), 5))
    }
    //-----------------------------------------------------------------------------
    fun createComment(rating: Float, text: Editable)
    {
        courierModel?.let {

            // Ratings of 0 or 0.5 fail this check and nothing is sent.
            if(rating < 1)
            {
                viewState.showMessageError(R.string.message_error_rating_is_zero)
                return
            }

            // Stars are truncated to a whole number, so 4.5 is sent as "4".
            params["rating"] = rating.toInt().toString()
            // Text is trimmed and only added when something remains; else text from an earlier
            // failed try is dropped.
            if(text.toString().trim().isNotEmpty()) params["text"] = text.toString().trim() else params.remove("text")

            Log.i(TAG, "Params: $params")

            // Posts for the loaded courier's own id, not the id from the bundle.
            interactor.createComment(it.id, params)
                    .doOnSubscribe { viewState.showProgressBar(true) }
                    .doFinally { viewState.showProgressBar(false) }
                    .subscribe(
                            { response ->

                                Log.i(TAG, "Code: ${response.code()}")
                                Log.i(TAG, "Body: ${response.body()}")

                                when (response.code()) {

                                    200 -> {

                                        // Success needs both code 200 and a non-null body, and
                                        // only then closes the screen. Other codes and thrown
                                        // errors only show a message and keep the form.
                                        response.body()?.let {

                                            viewState.showMessageSuccess(R.string.message_success_comment_created)
                                            viewState.goBack()
                                        }

                                    }
                                    else -> viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                                }
                            },
                            { e ->
                                viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, e))
                            })
                    .connect()
        }
    }
    //-----------------------------------------------------------------------------
    private fun showOnError()
    {
        // After data has loaded once, errors leave the shown courier in place.
        if (!startLoad) {
            viewState.showEmptyLayout(true)
            viewState.showEmptyText(true)
        }
    }
    //-----------------------------------------------------------------------------
    private fun setCourierData()
    {
        this.courierModel?.let {

            // The avatar path is taken as relative and is prefixed with the server base URL.
            viewState.setAvatar("${ServerConfig.baseUrl}${it.avatar}")
            // The three name parts are joined with single spaces in this order.
            viewState.setName("${it.first_name} ${it.middle_name} ${it.last_name}")
            // The rating is divided by 5 for the bar, while the text below shows the undivided
            // value.
            viewState.setRating(it.rating/5)
            viewState.setRatingText(it.rating.toString())
        }
    }
    //-----------------------------------------------------------------------------

    override fun onFinish() {
    }

    /**
     * Connection changes do nothing on this screen.
     */
    override fun internetSuccess() {
    }

    override fun internetError() {
    }

//==================================================================================

}

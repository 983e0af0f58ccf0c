/*
 * Loads one courier's profile from CourierProfileInteractor and pushes it into the view field by
 * field. The fragment first calls parseBundle to set the id, then courierShow or refresh, and each
 * load may run again on every resume. Each load shows the progress and empty placeholders only
 * until the first success, and always hides the progress and swipe indicators at the end. After a
 * successful load, courierModel and startLoad persist. Later failures then leave the shown data in
 * place, and callPhone and openComments act only once courierModel is set.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.extensions.formPhoneNumberFormat
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.CourierUser
import thousand.group.azimutgas.views.main.interactors.CourierProfileInteractor
import thousand.group.atlas.global.service.ServerConfig

@InjectViewState
class CourierProfilePresenter(private val context: Context,
                              private val resourceManager: ResourceManager,
                              private val interactor: CourierProfileInteractor) : BasePresenter<CourierProfileView>() {
    /**
     * Stays null until a response with code 200 and a body arrives. Until then, call and comment
     * taps are ignored.
     */
    private var courierModel: CourierUser? = null
    /**
     * Stays 0 if the bundle is null or has no "BUNDLE_ID".
     */
    private var id = 0
    /**
     * Set to true after the first successful load and never reset. It decides whether the loading
     * placeholder and error text may be shown.
     */
    private var startLoad = false

    override fun getContext() = context

    override fun onStart() {
        viewState.setTitle(R.string.label_profile)
    }

    override fun onFinish() {}

    fun parseBundle(bundle: Bundle?) {
        bundle?.let {
            id = it.getInt("BUNDLE_ID", 0)
        }
        Log.i(TAG, "BUNDLE_ID: $id")
    }

    fun courierShow() {
        Log.i(TAG, "setGoodDetailData: id: $id")

        val disposable = interactor.courierShow(id)
                .doOnSubscribe {
                    if (!startLoad) {
                        viewState.showProgressBar(true)
                        viewState.showEmptyLayout(true)
                        viewState.showEmptyText(false)
                    }
                }
                .doFinally {
                    viewState.showProgressBar(false)
                    viewState.showSwipe(false)
                }
                .subscribe({ response ->
                    Log.i(TAG, "Code: ${response.code()}")
                    Log.i(TAG, "Body: ${response.body()}")

                    // Any code other than 200 counts as an error, including other 2xx codes such
                    // as 201 or 204.
                    if (response.code() != 200) {
                        viewState.showMessageError(ResErrorHelper.showErrorMessage(TAG, response))
                        showOnError()

                    } else {
                        // A 200 with a null body changes nothing. On a first load, the empty
                        // layout set in doOnSubscribe stays visible.
                        response.body()?.let { data ->
                            courierModel = data
                            startLoad = true
                            setCourierData()
                            viewState.showEmptyLayout(false)
                            viewState.showEmptyText(false)
                        }
                    }
                }, { t: Throwable ->
                    viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, t))
                    showOnError()
                })
        connect(disposable)
    }

    override fun internetSuccess() {}

    override fun internetError() {}

    fun refresh() {
        courierShow()
    }

    /**
     * Resets the title and reloads, so the data is fresh each time the fragment resumes.
     */
    fun updateOnResume() {
        viewState.setTitle(R.string.label_profile)
        refresh()
    }

    /**
     * The dial URI uses the raw phone value, not the formatted one shown on screen.
     */
    fun callPhone() {
        courierModel?.let { courier ->
            viewState.callIntent(Uri.parse("tel:${courier.phone}"))
        }
    }

    fun openComments() {
        courierModel?.let { courier ->
            viewState.openCommentFragment(courier.id)
        }
    }

    private fun setCourierData() {
        this.courierModel?.let { courier ->
            viewState.setAvatar("${ServerConfig.baseUrl}${courier.avatar}")
            // The three name parts are joined with single spaces.
            viewState.setName("${courier.first_name} ${courier.middle_name} ${courier.last_name}")
            viewState.setPhone(formPhoneNumberFormat(courier.phone))
            // The bar gets a fraction and the text gets the raw value. For a rating of 4.5, the
            // bar gets 0.9 and the text shows "4.5".
            viewState.setRating(courier.rating/5)
            viewState.setRatingText(courier.rating.toString())

            // The top label fills reviews_count into the format_number_reviews string, and the
            // bottom label shows just the number.
            viewState.setCommentCountTop(String.format(resourceManager.getString(R.string.format_number_reviews), courier.reviews_count))
            viewState.setCommentCountBottom(courier.reviews_count.toString())
            viewState.setCityText(courier.city)
        }
    }

    /**
     * Before any successful load, an error shows the empty layout with its text. After a success,
     * the existing data stays on screen.
     */
    private fun showOnError() {
        if (!startLoad) {
            viewState.showEmptyLayout(true)
            viewState.showEmptyText(true)
        }
    }


}

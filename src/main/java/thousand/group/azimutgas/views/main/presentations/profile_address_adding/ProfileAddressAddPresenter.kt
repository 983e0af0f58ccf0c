/*
 * Backs the address form: it sets the title, fills the street from a place picked on the map,
 * checks the typed fields and posts them to the server. parseBundle must run before createAddress,
 * since a request is built only once a non-zero id has been stored. createAddress fills the shared
 * params map through setParam and hands it to sendParamsToServer. That method calls the interactor
 * and reports progress, success or error back through the view state.
 */
package thousand.group.azimutgas.views.main.presentations.profile_address_adding

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import okhttp3.RequestBody
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.RequestBodyHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.main.interactors.ProfileAddressAddInteractor

@InjectViewState
class ProfileAddressAddPresenter(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val interactor: ProfileAddressAddInteractor
) : BasePresenter<ProfileAddressAddView>() {

    override fun getContext(): Context = context

    override fun onFinish() {
    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }

    /**
     * Zero means no id came with the arguments, and while it stays 0 createAddress returns without
     * doing anything.
     */
    private var id: Int = 0
    private val params: MutableMap<String, RequestBody> = mutableMapOf()

    override fun onStart() {
        viewState.setTitle(R.string.label_add_address)

        // The place picked on the map (MapPresenter.btnSelectClicked) fills the street.
        registerGlobalReceiver("ACTION_LOCATION_SELECTED")
        setGlobalReceiverCallback {
            // If the address has no thoroughfare, its first address line is shown instead.
            it.getParcelableExtra<Address>("ACTION_LOCATION_SELECTED")?.let { address ->
                viewState.setStreet(address.thoroughfare ?: address.getAddressLine(0))
            }
        }
    }

    fun parseBundle(args: Bundle?) {
        args?.let {
            id = args.getInt("BUNDLE_ID", 0)
        }
    }

    fun updateOnResume() {
        viewState.setTitle(R.string.label_add_address)
    }

    fun createAddress(streetText: Editable?, houseText: Editable?, apartmentText: Editable?) {
        if (id != 0) {
            // Clearing first keeps keys from an earlier attempt out of this request, such as an
            // apartment that was entered and then erased.
            params.clear()
            // Null, empty or only spaces is rejected here.
            if (streetText.isNullOrBlank()) {
                viewState.showMessageError(R.string.message_error_should_enter_adress)
                return
            }
            if (houseText.isNullOrBlank()) {
                viewState.showMessageError(R.string.message_error_house_number_is_not_set)
                return
            }
            val street = streetText.toString().trim()
            val house = houseText.toString().trim()
            // Apartment is optional. Input of two spaces trims to an empty string, so no apartment
            // key is sent, while a house of " 12 " is sent as "12".
            val apartment = apartmentText?.toString()?.trim()
            setParam("lat", 0)
            setParam("long", 0)
            setParam("street", street)
            setParam("home", house)
            if (!apartment.isNullOrEmpty()) {
                setParam("apartment", apartment)
            }
            Log.i(TAG, "createAddress -> params: $params")
            sendParamsToServer()
        }
    }

    private fun sendParamsToServer() {
        // The progress bar is shown on subscribe and hidden by doFinally, whether the request
        // succeeds, fails or is disposed.
        connect(
            interactor.createAddress(params)
                .doOnSubscribe { viewState.showProgressBar(true) }
                .doFinally { viewState.showProgressBar(false) }
                .subscribe(
                    { 
                        viewState.showMessageSuccess(R.string.message_success_address_created)
                        // Leaving only after a successful save keeps the form and its input open
                        // when the request fails.
                        viewState.goBack()
                    },
                    { viewState.showMessageError(ResErrorHelper.showThrowableMessage(resourceManager, TAG, it)) }
                )
        )
    }

    /**
    * Wraps the value in a request body and stores it under the given key.
    */
    private fun <T> setParam(key: String, value: T) {
        Log.i(TAG,"setParam -> key:$key; value:$value")
        params[key] = RequestBodyHelper.getRequestBodyText(value)
    }
}

/*
 * Keeps the point and address the user picks on the map, and exchanges named messages with the
 * rest of the app through sendMessageReceiver and a global receiver. onStart asks for full screen
 * and listens for location data; onFinish restores the normal screen and switches location
 * requests off. Points come either from camera idle (setMapPoint) or from GPS data
 * (setMapPointGPS), and both go through formAddress, which looks up the address off the main
 * thread and shows it. btnSelectClicked sends the last found address and leaves, or shows an error
 * when there is none.
 */
package thousand.group.azimutgas.views.main.presentations.map

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.views.main.interactors.MapInteractor

@InjectViewState
class MapPresenter(private val context: Context,
                   private val resourceManager: ResourceManager,
                   private val interactor: MapInteractor) : BasePresenter<MapView>() {
    override fun getContext(): Context = context

    companion object {

        const val TAG = "MapPresenter"
    }

    private var mapIsActive = false

    private var latLng: LatLng? = null
    /**
     * What Select sends; null before the first successful lookup, after an empty result and after
     * a failed one.
     */
    private var address: Address? = null
    private var geocoding: Disposable? = null

    override fun onStart() {

        sendMessageReceiver("ACTION_SET_TO_FULL_SCREEN", null, null)
        registerGlobalReceiver("ACTION_LOCATION_REQUEST_DATA")
        setGlobalReceiverCallback {
            // The extra is read as a Pair of latitude first and longitude second, the order
            // setMapPointGPS uses to build a LatLng.
            when(it.action){
                "ACTION_LOCATION_REQUEST_DATA" -> setMapPointGPS(it.getSerializableExtra("ACTION_LOCATION_REQUEST_DATA") as Pair<Double, Double>)
            }
        }
    }
    override fun onFinish(){
        sendMessageReceiver("ACTION_SET_TO_NORMAL_SCREEN", null, null)
        sendMessageReceiver("ACTION_LOCATION_REQUEST_OFF", null, null)

    }

    override fun internetError() {
    }

    override fun internetSuccess() {
    }


    fun setMapParams(googleMap: GoogleMap?) {

        googleMap?.let {
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }

    fun setMapActive(active:Boolean) {
        mapIsActive = active
    }

    fun setMapPoint(googleMap: GoogleMap?) {
        googleMap?.let {
            // The camera target is the point under the screen centre.
            latLng = it.cameraPosition.target
            latLng?.let { formAddress(it) }
        }
    }

    fun setMapPointGPS(pair: Pair<Double, Double>) {
            // For example, Pair(43.25, 76.95) gives LatLng(43.25, 76.95); the camera then moves
            // there at zoom 15, and the idle listener that follows starts a second lookup, which
            // disposes the first.
            latLng = LatLng(pair.first, pair.second)
            latLng?.let {
                formAddress(it)
                viewState.setMapPointGps(CameraUpdateFactory.newLatLngZoom(it,15f))
            }
    }

    fun btnSelectClicked() {

        // With no address yet, nothing is sent and the screen stays open, showing the error
        // message.
        address?.let{
            sendMessageReceiver("ACTION_LOCATION_SELECTED","ACTION_LOCATION_SELECTED",it)
            viewState.goBack()
        }?: viewState.showMessageError(R.string.message_error_should_select_adress)


    }


    fun requestLocation(){
        // The reply comes back as ACTION_LOCATION_REQUEST_DATA, which onStart registered.
        sendMessageReceiver("ACTION_LOCATION_REQUEST_ON", null, null)
    }


    private fun formAddress(latLng: LatLng) {

        // Geocoder blocks the calling thread, so it runs on the io scheduler; only the latest
        // point's answer is kept.
        geocoding?.dispose()
        geocoding = Single.fromCallable {
            val geocoder = Geocoder(context, Locale.getDefault())
            // At most one result is asked for, so index 0 is the only candidate.
            geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ listAddresses ->
            if (listAddresses.isEmpty()) {
                viewState.setMapPointAdress(resourceManager.getString(R.string.label_nothing_found))
                address = null
                // Clearing both leaves Select with nothing to send until a later lookup succeeds.
                this.latLng = null
            } else {
                address = listAddresses[0]
                // this.latLng is needed because the parameter shadows the field; the field takes
                // the point this answer belongs to.
                this.latLng = latLng
                Log.i(TAG,address.toString())
                viewState.setMapPointAdress(address!!.getAddressLine(0))
            }

        }, { e ->
            // A failed lookup drops the previous address too, so Select reports an error.
            Log.i(TAG,e.localizedMessage)
            viewState.setMapPointAdress(resourceManager.getString(R.string.label_nothing_found))
            address = null
        })
        // The subscription is handed to connect as well as kept in geocoding, which the next
        // formAddress call disposes.
        connect(geocoding!!)
    }

}

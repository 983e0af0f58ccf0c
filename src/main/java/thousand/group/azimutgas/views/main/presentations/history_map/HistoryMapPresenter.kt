/*
 * Shows where the courier for one order is, live, on a Google map. parseBundle reads the order,
 * and onStart builds the connect, subscribe and unsubscribe messages from the access token and the
 * order id. setMapParams then opens a WebSocket, whose listener sends those messages and turns
 * each incoming lat/long into a marker, a camera move and a reverse-geocoded address line on the
 * view. Connectivity callbacks and onFinish close the socket, and the listener sets it back to
 * null so that a later call can reconnect. parseBundle has to run before onStart, or the subscribe
 * messages stay empty.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat

import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonObject

import io.reactivex.Single

import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.GsonHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.helpers.PathJSONParser
import thousand.group.azimutgas.global.presentation.BasePresenter
import thousand.group.azimutgas.models.global_models.simple_models.AddressModel
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail
import thousand.group.azimutgas.views.main.interactors.HistoryMapInteractor
import thousand.group.atlas.global.service.ServerConfig

/**
 * The socket field is shared by the connect and disconnect paths and by the listener's threads. A
 * null value is how every caller decides whether a new connection is needed.
 */
@InjectViewState
class HistoryMapPresenter(private val context: Context,
                          private val resourceManager: ResourceManager,
                          private val interactor: HistoryMapInteractor) : BasePresenter<HistoryMapView>() {

    companion object {
        const val TAG = "HistoryMapPresenter"

        /**
         * 1000 is the normal-closure code defined for WebSocket close frames.
         */
        private const val NORMAL_CLOSURE_STATUS = 1000
    }

    /**
     * Set only through setMapActive, and read by internetSuccess to decide whether to reconnect.
     */
    private var mapIsActive: Boolean = false

    private val almatyLatLng = LatLng(43.238949, 76.889709)
    private val pathColor: Int = resourceManager.getColor(R.color.colorBlueFauxDenim)

    override fun getContext(): Context {
        return this.context
    }


    override fun internetSuccess() {
        // Not before the map is up: setMapParams connects first, once onStart has built the messages.
        if (socket == null && mapIsActive) {
            connectSocket()
        }
    }

    override fun internetError() {
        if (socket != null) {
            disConnectSocket()
        }
    }

    /**
     * The messages are built here because onOpen sends them exactly as they stand when the socket
     * opens.
     */
    override fun onStart() {
        this.sendMessageReceiver("ACTION_SET_TO_FULL_SCREEN",
                                 null, null)
        this.createConnectionJson()
        this.createSubscribeJson()
        this.createUnSubscribeJson()
    }

    override fun onFinish() {
        this.sendMessageReceiver("ACTION_SET_TO_NORMAL_SCREEN",
                                 null, null)
        if (this.socket != null) {
            this.disConnectSocket()
        }
    }

    var order: OrderDetail? = null

    /**
     * Null args leave any earlier order in place.
     */
    fun parseBundle(args: Bundle?) {
        if (args != null) {
            order = args.getParcelable("BUNDLE_MODEL")
        }
    }

    /**
     * A null map does nothing at all, so no socket is opened. The first view is zoom 10 on
     * almatyLatLng, and later courier updates zoom in to 15.
     */
    fun setMapParams(googleMap: GoogleMap?) {
        if (googleMap != null) {
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            viewState.zoomToCourierLocation(almatyLatLng, 10f)
            // The null check keeps a second connection from opening if the map is handed over
            // again.
            if (socket == null) {
                connectSocket()
            }
        }
    }

    fun setMapActive(active: Boolean) {
        this.mapIsActive = active
    }

    private var socket: WebSocket? = null
    private lateinit var courierPointer: BitmapDescriptor
    private var localePointer: BitmapDescriptor? = null

    private var connectJson: JsonObject = JsonObject()
    private var subscribeJson: JsonObject = JsonObject()
    private var unSubscribeJson: JsonObject = JsonObject()


    /**
     * Without an order nothing is opened. Each call builds its own OkHttpClient and replaces the
     * socket field.
     */
    fun connectSocket() {
        if (order != null) {
            val client = OkHttpClient()
            val request = Request.Builder().url(ServerConfig.socketUrl).build()
            socket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.i(TAG, "Socket -> onOpen: $response")
                    // The connection message goes out before the subscribe message.
                    webSocket.send(connectJson.toString())
                    webSocket.send(subscribeJson.toString())
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.i(TAG, "Socket -> onMessage: $text")
                    // Only messages that carry a data object move the marker, and only while the
                    // order has an address. lat and long are read from that object as doubles.
                    val jsonObject = GsonHelper.getObjectFromString(text, JsonObject::class.java)
                    Log.i(TAG, "Socket -> onMessage: generated json object -> $text")
                    if (order != null) {
                        if (order!!.address != null) {
                            val data = jsonObject.getAsJsonObject("data")
                            if (data != null) {
                                val lat = data.get("lat").asDouble
                                val long = data.get("long").asDouble
                                val courierPosition = LatLng(lat, long)
                                setCourierPointOnMap(courierPosition)
                            }
                        }
                    }
                }

                // Answers the peer's close with the normal code and clears the field so that
                // connectSocket can start again.
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    Log.i(TAG, "Socket -> onClosing: reason" + reason)
                    webSocket.close(NORMAL_CLOSURE_STATUS, null)
                    socket = null
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.i(TAG, "Socket -> onFailure: $t")
                    // Clearing the field here is what lets internetSuccess open a new connection
                    // after a network drop.
                    socket = null
                }
            })
            // The connect call is already queued, so shutting down the executor only stops this
            // client from taking new calls. The socket carries on.
            client.dispatcher().executorService().shutdown()
        }
    }


    /**
     * The field is not cleared here; only the listener's onClosing or onFailure set it to null.
     */
    fun disConnectSocket() {
        if (socket != null) {
            socket?.send(unSubscribeJson.toString())
            // close, not cancel: cancel would drop the unsubscribe message still queued.
            socket?.close(NORMAL_CLOSURE_STATUS, null)
        }
    }

    /**
     * The taxi icon is built once and reused. Clearing the map first keeps a single marker. Any
     * exception, such as a missing drawable, is printed and the update is skipped.
     */
    fun setCourierPointOnMap(courierLatLng: LatLng) {
        try {
            if (!::courierPointer.isInitialized) {
                courierPointer = bitmapDescriptorFromVector(R.drawable.ic_taxi)
            }
            viewState.clearMap()
            viewState.addMarker(MarkerOptions().position(courierLatLng)
                                        .icon(courierPointer).title(""))
            viewState.zoomToCourierLocation(courierLatLng, 15f)
            formAddress(courierLatLng)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * addProperty replaces an existing key, so when onStart runs again the values are overwritten
     * rather than duplicated.
     */
    private fun createConnectionJson() {
        connectJson.addProperty("event", "connection")
        connectJson.addProperty("type", "user")
        connectJson.addProperty("token", interactor.getAccessToken())
        // The access token is kept out of the log
        Log.i(TAG, "Connect Json created")
    }

    /**
     * With a null order this stays an empty object, and onOpen sends it as "{}".
     */
    private fun createSubscribeJson() {
        if (order != null) {
            subscribeJson.addProperty("event", "subscribeOrder")
            // The id is sent as a string, so id 42 becomes "42".
            subscribeJson.addProperty("orderId", "${order!!.id}")
            Log.i(TAG, "Subscribe Json: $subscribeJson")
        }
    }

    private fun createUnSubscribeJson() {
        if (order != null) {
            unSubscribeJson.addProperty("event", "unsubscribeOrder")
            unSubscribeJson.addProperty("orderId", "${order!!.id}")
            Log.i(TAG, "UnSubscribe Json: $unSubscribeJson")
        }
    }

    /**
     * Parser exceptions reach the subscriber through onError instead of being thrown to the
     * caller.
     */
    private fun getParserObservable(json: JSONObject): Single<List<List<HashMap<String, String>>>> {
        return Single.create { emitter ->
            try {
                emitter.onSuccess(PathJSONParser().parse(json))
            } catch (e: Exception) {
                emitter.onError(e)
            }

        }
    }

    /**
     * Renders the vector drawable at its intrinsic size into an ARGB_8888 bitmap, which the map
     * marker API can take. The !! throws if the resource cannot be loaded.
     */
    private fun bitmapDescriptorFromVector(vectorResId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, vectorResId)
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                                         drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun formAddress(latLng: LatLng) {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            // At most one result is asked for. Geocoder can throw when no backend is available;
            // the catch below logs that and leaves the shown address unchanged.
            val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)

            // An empty result shows the "nothing found" label instead.
            if (addresses.isEmpty()) {
                viewState.setCourierAddress(resourceManager.getString(R.string.label_nothing_found))
            } else {
                val address = addresses[0]
                Log.i(TAG, address.toString())
                viewState.setCourierAddress(address.getAddressLine(0))
            }
        } catch (e: Exception) {
            Log.i(TAG, e.localizedMessage)
        }

    }

    /**
     * Builds the text as "street, home, apartment". home is added only if there is a street, and
     * apartment only if there is a home, so street "Main", home "5", apartment "12" gives "Main,
     * 5, 12". With no order or no address, the view is left untouched.
     */
    private fun setLocationAddress() {
        var address = ""
        var location: AddressModel = order?.address ?: return
        if (location.street != null) {
            address += location.street
            if (location.home != null) {
                address += ", ${location.home}"
                if (location.apartment != null) {
                    address += ", ${location.apartment}"
                }
            }
            viewState.setLocationAddress(address)
        } else {
            viewState.setLocationAddress(resourceManager.getString(R.string.label_nothing_found))
        }
    }
}

/*
 * Runs as queued background work that reads the device's position from the system location manager
 * and reports it through local broadcasts. onHandleWork hands a block to ExecHelper().execute.
 * That block calls getLocation, which checks whether the GPS or network provider is on, registers
 * this service for updates and takes the last known fix. A fix is broadcast as a latitude and
 * longitude Pair under action ACTION_LOCATION_REQUEST_DATA. If no provider is enabled or there is
 * no fix, ACTION_LOCATION_REQUEST_ERROR is sent with no extras. The location, the provider flags
 * and canGetLocation are fields shared by these steps, and onDestroy unregisters the listener.
 */
package thousand.group.azimutgas.global.services.other_services

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.Serializable

import thousand.group.atlas.global.utils.helpers.ExecHelper

// класс для получения местоположения и вернуть результат в событие
class LocationTrackerService : JobIntentService(), LocationListener {
    /**
     * getLocation sets this to whether at least one of the two providers is enabled, and
     * stopUsingGPS resets it to false.
     */
    private var canGetLocation = false
    private var isGPSEnabled = false
    private var isNetworkEnabled = false
    /**
     * lat and lng cache the coordinates last read from location and stay 0.0 until a fix has been
     * seen.
     */
    private var lat = 0.0 // latitude
    private var lng = 0.0 // longitude

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private var locationManager: LocationManager? = null
    /**
     * Only getLocationParams assigns this, and only while it is null, so the first fix found is
     * the one kept.
     */
    private var location: Location? = null // location

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")

        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
    }

    override fun onHandleWork(intent: Intent) {
        Log.i(TAG, "onHandleWork")
        ExecHelper().execute {
            getLocation()
            // canGetLocation is read after getLocation returns, so a disabled provider and a
            // missing fix both end in the same error broadcast.
            if (canGetLocation) {
                if (location != null){
                    // Example: a fix at 43.25, 76.95 becomes Pair(43.25, 76.95), which
                    // sendBackIntent puts under the key ACTION_LOCATION_REQUEST_DATA.
                    val pair = Pair(location!!.latitude, location!!.longitude)
                    Log.i(TAG, "onHandleWork -> pair: " + pair)
                    sendBackIntent(pair)
                } else {
                    locationError()
                }
            } else {
                locationError()
            }
        }
    }

    override fun onDestroy() {
        // This undoes the requestLocationUpdates call made in getLocationParams; removeUpdates is
        // skipped when no manager was ever obtained.
        stopUsingGPS()
        Log.i(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onLocationChanged(location: Location?) {

    }

    override fun onProviderDisabled(provider: String?) {

    }

    override fun onProviderEnabled(provider: String?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * Returns the stored fix. It returns null when no provider is enabled, no last known location
     * exists, or an exception is caught. GPS is tried first, and network is asked only if GPS left
     * location null.
     */
    fun getLocation(): Location? {
        try {
            locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            if (locationManager != null) {
                isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
                isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                canGetLocation = isGPSEnabled || isNetworkEnabled

                Log.i(TAG, "getLocation -> canGetLocation: " + canGetLocation)
                Log.i(TAG, "getLocation -> isGPSEnabled: " + isGPSEnabled)
                Log.i(TAG, "getLocation -> isNetworkEnabled: " + isNetworkEnabled)
                Log.i(TAG, "getLocation -> locationManager: " + locationManager)

                if (!canGetLocation) return null else {
                    if (isGPSEnabled) {
                        getLocationParams(LocationManager.GPS_PROVIDER)
                        Log.i(TAG, "getLocation -> GPS_PROVIDER location: " + location)
                    }
                    if (isNetworkEnabled) {
                        getLocationParams(LocationManager.NETWORK_PROVIDER)
                        Log.i(TAG, "getLocation -> NETWORK_PROVIDER location: " + location)
                    }
                }

                if (location != null) {
                    lat = location!!.latitude
                    lng = location!!.longitude
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException when location permission is missing, is
            // logged, and the method then returns whatever location holds.
            e.printStackTrace()
            Log.i(TAG, "getLocation -> error: " + e.message)
        }
        Log.i(TAG, "getLocation -> location: " + location)
        return location
    }
    fun stopUsingGPS() {
        canGetLocation = false
        locationManager?.removeUpdates(this@LocationTrackerService)
    }
    /**
     * getLat and getLng refresh the cache from location when one is held; otherwise they return
     * the previous cached value, or 0.0.
     */
    fun getLat(): Double {
        if (location != null) {
            lat = location!!.latitude
        }
        return lat
    }
    fun getLng(): Double {
        if (location != null) {
            lng = location!!.longitude
        }
        return lng
    }
    fun canGetLocation(): Boolean {
        return this.canGetLocation
    }

    fun sendBackIntent(coordinates: Pair<Double, Double>) {
        sendMessageReceiver("ACTION_LOCATION_REQUEST_DATA", "ACTION_LOCATION_REQUEST_DATA", coordinates)
    }
    /**
     * Broadcast with only the action and no extras, because key and value are null.
     */
    fun locationError() {
        sendMessageReceiver<Any>("ACTION_LOCATION_REQUEST_ERROR", null, null)
    }
    /**
     * With a null key or value, or a type matched by no branch, the intent is sent with no
     * extra.
     */
    private fun <T> sendMessageReceiver(action: String, key: String?, value: T?) {
        val broadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val intent = Intent(action)
        if (key != null && value != null) {
            // Branch order matters. Parcelable is tried before Serializable, and a Kotlin Pair is
            // Serializable but none of the earlier types, so coordinates end in the last branch.
            when (value) {
                is Parcelable -> {
                    intent.putExtra(key, value)
                }
                is String ->  {
                    intent.putExtra(key, value)
                }
                is Boolean ->  {
                    intent.putExtra(key, value)
                }
                is Int ->  {
                    intent.putExtra(key, value)
                }
                is ArrayList<*> -> {
                    intent.putExtra(key, value)
                }
                is Serializable -> {
                    intent.putExtra(key, value)
                }
            }
        }
        // Because it is sent through LocalBroadcastManager, only receivers registered with it
        // inside this app process get the result.
        broadcastManager.sendBroadcast(intent)
    }

    /**
     * Asks provider for updates at most every 6000 ms or 10 m (MIN_TIME_BW_UPDATES 6 * 1000 as
     * Long, MIN_DISTANCE 10 as Float), then takes its last known location, which may be null. It
     * does nothing once a fix is held.
     */
    private fun getLocationParams(provider: String) {
        if (location == null && locationManager != null) {
            locationManager?.requestLocationUpdates(provider,
                MIN_TIME_BW_UPDATES.toLong(),
                MIN_DISTANCE_CHANGE_FOR_UPDATES.toFloat(), this)

            location = locationManager?.getLastKnownLocation(provider)
        }
    }

    companion object {
        const val TAG: String = "LocationTrackerService"
        const val MIN_DISTANCE_CHANGE_FOR_UPDATES: Int = 10 // 10 meters
        const val MIN_TIME_BW_UPDATES: Int = 6 * 1000 // 6 seconds

        /**
         * Every enqueueWork call for this service class uses this same job id.
         */
        const val JOB_ID = 1
        fun startJob(context: Context, intent: Intent) {
            enqueueWork(context, LocationTrackerService::class.java, JOB_ID, intent)
        }
    }
}

// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps), see MapView.kt. It draws
// nothing: it keeps the map type, camera position, markers and polylines the code sets, and
// calls the camera-idle listener after each camera move. Only the members this app calls, plus
// markers/polylines for reading back what was added.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor() {

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    var mapType: Int = MAP_TYPE_NORMAL

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    val markers: List<Marker> get() = markerList
    val polylines: List<Polyline> get() = polylineList

    private val markerList = mutableListOf<Marker>()
    private val polylineList = mutableListOf<Polyline>()
    private var onCameraIdleListener: OnCameraIdleListener? = null

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.transform(cameraPosition)
        onCameraIdleListener?.onCameraIdle()
    }

    /** No animation: the camera is moved at once. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        onCameraIdleListener = listener
    }

    fun addMarker(options: MarkerOptions): Marker =
        Marker(options.position, options.title, options.icon).also { markerList.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline =
        Polyline(options).also { polylineList.add(it) }

    fun clear() {
        markerList.clear()
        polylineList.clear()
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

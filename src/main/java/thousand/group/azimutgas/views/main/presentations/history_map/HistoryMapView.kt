/*
 * Declares the calls a presenter uses to drive a map screen: drawing polylines and markers, moving
 * or zooming the camera, clearing the map and setting two address texts. It adds these to the
 * messaging and keyboard calls from BaseMvpView.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import thousand.group.azimutgas.global.base.BaseMvpView

/**
 * Under OneExecutionStateStrategy each call reaches a view once. A call made while no view is
 * attached waits for the next attach and is then dropped, so a view attached later does not
 * receive it again.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface HistoryMapView : BaseMvpView {

    fun drawPolyline(polylineOptions: PolylineOptions)
    fun clearMap()
    fun addMarker(marker: MarkerOptions)
    fun addCameraUpdateFactory(update: CameraUpdate)
    fun setLocationAddress(text: String)
    fun setCourierAddress(text: String)
    fun zoomToCourierLocation(latLng: LatLng, zoom: Float)
}

/*
 * Shows an order's history on a Google map. newInstance stores the OrderDetail in the arguments,
 * and initBundle hands it to a presenter that lives in a Koin scope. initView starts the MapView.
 * When the map is ready, it is stored and passed to the presenter, and the presenter then draws
 * through the HistoryMapView methods: polylines, markers, camera moves and address texts. Drawing
 * methods read googleMap, so they depend on onMapReady having run first. The Koin scope is opened
 * in providePresenter and closed in onDestroy.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.global_models.simple_models.OrderDetail

class HistoryMapFragment : BaseFragment(), HistoryMapView, OnMapReadyCallback {

    private lateinit var googleMap : GoogleMap

    @InjectPresenter
    lateinit var presenter : HistoryMapPresenter

    override val layoutRes: Int
        get() = R.layout.fragment_history_map

    @ProvidePresenter
    fun providePresenter() : HistoryMapPresenter{
        // Gets the "HISTORY_MAP_SCOPE" Koin scope, or creates it, and resolves the presenter there
        // with the host activity as parameter; onDestroy closes this same scope, so a later lookup
        // starts from a fresh one.
        return getKoin().getOrCreateScope("HISTORY_MAP_SCOPE", named("HISTORY_MAP_SCOPE")).get(clazz = HistoryMapPresenter::class.java){ parametersOf(activity) }
    }

    override fun initBundle(bundle: Bundle?) {
        // The bundle is the one newInstance built, with the order under "BUNDLE_MODEL".
        presenter.parseBundle(bundle)
    }

    override fun initView(savedInstanceState: Bundle?) {
        startMap(savedInstanceState)
    }

    override fun initController() {
        // The back arrow uses the activity's own back handling.
        view!!.findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    // The map view follows the screen: paused and resumed with it, destroyed with its view.
    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("HISTORY_MAP_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onMapReady(map: GoogleMap?) {
        // A null map is ignored, so the presenter never receives a map and setMapActive is not
        // called.
        if(map != null){
            Log.i(TAG, "onMapReady")
            // Assigned before the presenter sees the map, because the drawing methods below read
            // this field.
            googleMap = map
            presenter.setMapParams(googleMap)
            presenter.setMapActive(true)
            initMapController()
        }
    }

    private fun startMap(savedInstanceState: Bundle?){
        val mapView : MapView = view!!.findViewById(R.id.mapView)
        // The MapView needs onCreate before getMapAsync; onMapReady then arrives later on this
        // fragment. The explicit onResume comes on top of the one in the fragment's onResume.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        mapView.onResume()
    }

    private fun initMapController(){

    }

    override fun drawPolyline(polylineOptions: PolylineOptions) {
        // Unlike clearMap, addMarker and the camera methods, this runs on the calling thread.
        googleMap!!.addPolyline(polylineOptions)
    }

    override fun clearMap() {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise; with no activity attached, nothing runs.
        activity?.runOnUiThread{
            googleMap!!.clear()
        }

    }

    override fun addMarker(marker: MarkerOptions) {
        activity?.runOnUiThread{
            googleMap!!.addMarker(marker)

        }
    }

    override fun addCameraUpdateFactory(update: CameraUpdate) {
        activity?.runOnUiThread{
            googleMap!!.moveCamera(update)
        }
    }

    override fun setLocationAddress(text: String) {
        // Runs on the calling thread, unlike setCourierAddress.
        view!!.findViewById<TextView>(R.id.green_text).text = text
    }

    override fun setCourierAddress(text: String) {
        activity?.runOnUiThread{
            view!!.findViewById<TextView>(R.id.courier_text).text = text
        }
    }

    override fun zoomToCourierLocation(latLng: LatLng, zoom: Float) {
        activity?.runOnUiThread {
            googleMap!!.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    zoom
                )
            )
        }
    }

    companion object {

        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(
                "HistoryMapFragment",
                false,
                statusBarColor = R.color.colorPrimaryDark
            )
        )

        const val TAG = "HistoryMapFragment"

        /**
         * Puts the order in the arguments under "BUNDLE_MODEL", which initBundle later passes to
         * presenter.parseBundle.
         */
        fun newInstance(model: OrderDetail) : HistoryMapFragment{
            return HistoryMapFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("BUNDLE_MODEL", model)
                arguments = bundle
            }
        }

    }
}

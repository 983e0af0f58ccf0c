/*
 * Shows a map on which the user pans to pick a point, while the presenter turns the resting camera
 * centre into a readable address. startMap creates and resumes the map view; when the map is
 * ready, onMapReady stores it, passes it to the presenter and then wires the zoom, select, GPS and
 * camera-idle listeners. The presenter answers through setMapPointAdress, setMapPointGps and
 * goBack. The presenter comes from a Koin scope that is created on first use and closed in
 * onDestroy.
 */
package thousand.group.azimutgas.views.main.presentations.map

import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class MapFragment : BaseFragment(), MapView, OnMapReadyCallback {

    override val layoutRes = R.layout.fragment_map

    @InjectPresenter
    lateinit var presenter: MapPresenter

    @ProvidePresenter
    fun providePresenter():MapPresenter {
        // getOrCreateScope reuses the "MAP_SCOPE" scope while it is still open, so a recreated
        // view asks the same scope again; the activity is passed as the definition parameter.
        val mapScope = getKoin().getOrCreateScope("MAP_SCOPE", named("MAP_SCOPE"))
        return mapScope.get { parametersOf(activity) }
    }

    /**
     * Set only in onMapReady; every use other than setMapPointGps runs after that point, from
     * listeners that initMapController wires.
     */
    private lateinit var googleMap: GoogleMap

    companion object {

        const val TAG = "MapFragment"
        /**
         * Navigation tag built by MainFragmentHelper from the fragment name and a status bar
         * colour.
         */
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(
                MainFragmentHelper("MapFragment", false, statusBarColor = R.color.colorPrimaryDark))

        fun newInstance(): MapFragment = MapFragment()

    }

    override fun initView(savedInstanceState: Bundle?) {

        startMap(savedInstanceState)
    }

    override fun initController() {

      // An empty listener makes the root clickable, so taps on blank areas stop here and do not
      // reach views underneath.
      requireView().findViewById<ConstraintLayout>(R.id.main_layout)
                .setOnClickListener { }

        requireView().findViewById<ImageView>(R.id.imgBack)
                .setOnClickListener{activity?.onBackPressed()}
    }

    override fun initBundle(arguments: Bundle?) {
    }

    // The map view follows the screen: paused and resumed with it, destroyed with its view.
    override fun onResume() {
        super.onResume()
        view?.findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        view?.findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        view?.findViewById<com.google.android.gms.maps.MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closing the scope here means the next providePresenter call starts from a new scope.
        getKoin().getScopeOrNull("MAP_SCOPE")?.close()
        super.onDestroy()
    }

    override fun onMapReady(map: GoogleMap?) {

        // With a null map nothing is stored and no listeners are wired, so the zoom, select and
        // GPS buttons stay inert.
        map?.let {
            Log.i(TAG,"onMapReady")
            googleMap = it
            presenter.setMapParams(googleMap)
            presenter.setMapActive(true)
            initMapController()
        }
    }

    override fun setMapPointAdress(text: String) {
        requireView().findViewById<TextView>(R.id.address_text).text = text
    }

    override fun goBack() {
        activity?.onBackPressed()

    }

    override fun setMapPointGps(cameraUpdate: CameraUpdate) {
        // A GPS point that arrives before onMapReady is dropped, not queued; its address is still
        // looked up by the presenter.
        if (::googleMap.isInitialized) googleMap.moveCamera(cameraUpdate)
    }


    private fun startMap(savedInstanceState: Bundle?){
        // onResume follows onCreate so the map starts rendering; the fragment's own lifecycle
        // calls forward pause, resume and destroy.
        requireView().findViewById<com.google.android.gms.maps.MapView>(R.id.mapView).apply {
            onCreate(savedInstanceState)
            getMapAsync(this@MapFragment)
            onResume()
        }
    }

    private fun initMapController(){

        requireView().findViewById<ImageView>(R.id.zoom_in).setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomIn()) }

        // A long press zooms one step, like a click, and returns true so that no click follows it.
        requireView().findViewById<ImageView>(R.id.zoom_in).setOnLongClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomIn()); true }

        requireView().findViewById<ImageView>(R.id.zoom_out).setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomOut()) }

        requireView().findViewById<ImageView>(R.id.zoom_out).setOnLongClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomOut()); true }

        requireView().findViewById<Button>(R.id.btnSelect).setOnClickListener { presenter.btnSelectClicked()  }

        // Each time panning or zooming stops, the presenter reverse-geocodes the new centre, which
        // also fires after programmatic camera moves.
        googleMap.setOnCameraIdleListener {
            presenter.setMapPoint(googleMap)
        }


        requireView().findViewById<ImageView>(R.id.gps_local).setOnClickListener { presenter.requestLocation()  }

        // Fires one location request as soon as the map is ready, so the camera jumps to the
        // device position when the reply arrives.
        requireView().findViewById<ImageView>(R.id.gps_local).performClick()
    }

}

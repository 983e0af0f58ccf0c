// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps), see MapView.kt.
// Only the factories this app calls. Zoom stays within 2..21.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {

    @JvmStatic
    fun zoomIn(): CameraUpdate =
        CameraUpdate { CameraPosition(it.target, (it.zoom + 1f).coerceIn(2f, 21f)) }

    @JvmStatic
    fun zoomOut(): CameraUpdate =
        CameraUpdate { CameraPosition(it.target, (it.zoom - 1f).coerceIn(2f, 21f)) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate =
        CameraUpdate { CameraPosition(latLng, zoom.coerceIn(2f, 21f)) }
}

// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps), see MapView.kt.
package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap?)
}

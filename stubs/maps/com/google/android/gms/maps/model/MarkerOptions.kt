// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps), see ../MapView.kt.
// Only the setters this app calls; GoogleMap.addMarker reads the values back.
package com.google.android.gms.maps.model

class MarkerOptions {

    internal var position: LatLng? = null
    internal var title: String? = null
    internal var icon: BitmapDescriptor? = null

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(title: String?): MarkerOptions = apply { this.title = title }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }
}

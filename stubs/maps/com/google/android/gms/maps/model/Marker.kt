// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps), see ../MapView.kt: a
// marker GoogleMap.addMarker keeps.
package com.google.android.gms.maps.model

class Marker internal constructor(
    val position: LatLng?,
    val title: String?,
    val icon: BitmapDescriptor?
)

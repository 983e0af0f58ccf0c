// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Maps), see
// ../MapView.kt: the camera's target and zoom.
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float)

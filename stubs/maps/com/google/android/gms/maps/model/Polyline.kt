// Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps), see ../MapView.kt: a
// line GoogleMap.addPolyline keeps.
package com.google.android.gms.maps.model

class Polyline internal constructor(val options: PolylineOptions)

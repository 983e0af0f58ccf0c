// Stand-in for com.google.android.gms.maps.model.PolylineOptions (Google Maps), see
// ../MapView.kt. The app only passes it on to GoogleMap.addPolyline, so it has no members.
package com.google.android.gms.maps.model

class PolylineOptions

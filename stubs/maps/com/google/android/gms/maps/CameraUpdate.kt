// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps), see MapView.kt: a change
// of the camera position, made by CameraUpdateFactory and applied by GoogleMap.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

class CameraUpdate internal constructor(internal val transform: (CameraPosition) -> CameraPosition)

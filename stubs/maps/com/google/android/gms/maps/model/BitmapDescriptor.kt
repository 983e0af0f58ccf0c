// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps), see
// ../MapView.kt: a marker icon.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

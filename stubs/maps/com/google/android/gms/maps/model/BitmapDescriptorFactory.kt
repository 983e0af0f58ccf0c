// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps), see
// ../MapView.kt. Only fromBitmap, which this app calls.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap)
}

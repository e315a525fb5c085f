// Stand-in for the Maps SDK v3 beta (com.google.android.libraries.maps, not served here): a point in degrees.
package com.google.android.libraries.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

// Stand-in for the Maps SDK v3 beta (not served here): marker options and the marker a GoogleMap adds.
package com.google.android.libraries.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set

    fun position(latLng: LatLng): MarkerOptions {
        position = latLng
        return this
    }

    fun title(title: String?): MarkerOptions {
        this.title = title
        return this
    }
}

class Marker(val position: LatLng, val title: String?)

// Stand-in for the Maps SDK v3 beta (not served here): no renderer, the map only keeps what callers
// set (markers, lines, camera, settings) so the app runs and tests can read it back.
package com.google.android.libraries.maps

import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.android.libraries.maps.model.Marker
import com.google.android.libraries.maps.model.MarkerOptions
import com.google.android.libraries.maps.model.Polyline
import com.google.android.libraries.maps.model.PolylineOptions

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class UiSettings {
    var isZoomControlsEnabled: Boolean = false
}

/** [onChange] is called after every change, so the MapView showing this map can redraw. */
class GoogleMap(private val onChange: () -> Unit = {}) {
    private val _markers = mutableListOf<Marker>()
    val markers: List<Marker>
        get() = _markers

    private val _polylines = mutableListOf<Polyline>()
    val polylines: List<Polyline>
        get() = _polylines

    val uiSettings = UiSettings()

    var isMyLocationEnabled: Boolean = false

    /** Where the last camera move pointed; null until the first moveCamera. */
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom: Float = 0f
        private set
    /** The bounds of the last newLatLngBounds move, cleared by any other move. */
    var cameraBounds: LatLngBounds? = null
        private set

    fun addMarker(options: MarkerOptions): Marker {
        val position = requireNotNull(options.position) { "MarkerOptions has no position" }
        val marker = Marker(position, options.title)
        _markers.add(marker)
        onChange()
        return marker
    }

    fun addPolyline(options: PolylineOptions): Polyline {
        val polyline = Polyline(options.points.toList(), options.color) {
            _polylines.remove(it)
            onChange()
        }
        _polylines.add(polyline)
        onChange()
        return polyline
    }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
        update.zoom?.let { cameraZoom = it }
        cameraBounds = update.bounds
        onChange()
    }
}

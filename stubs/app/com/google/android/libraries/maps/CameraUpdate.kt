// Stand-in for the Maps SDK v3 beta (not served here): camera moves, applied by GoogleMap.moveCamera.
package com.google.android.libraries.maps

import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds

/** A null [zoom] keeps the map's zoom; [bounds] and [padding] are set only by newLatLngBounds. */
class CameraUpdate(
    val target: LatLng,
    val zoom: Float? = null,
    val bounds: LatLngBounds? = null,
    val padding: Int = 0
)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) =
        CameraUpdate(bounds.center, bounds = bounds, padding = padding)
}

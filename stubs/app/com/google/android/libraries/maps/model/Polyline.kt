// Stand-in for the Maps SDK v3 beta (not served here): polyline options and the line a GoogleMap adds.
package com.google.android.libraries.maps.model

class PolylineOptions {
    private val _points = mutableListOf<LatLng>()
    val points: List<LatLng>
        get() = _points
    var color: Int = 0xFF000000.toInt()
        private set

    fun addAll(points: Iterable<LatLng>): PolylineOptions {
        _points.addAll(points)
        return this
    }

    fun color(color: Int): PolylineOptions {
        this.color = color
        return this
    }
}

/** [onRemove] is given by the map that drew this line, so remove() takes it off that map. */
class Polyline(
    val points: List<LatLng>,
    val color: Int,
    private val onRemove: (Polyline) -> Unit
) {
    fun remove() = onRemove(this)
}

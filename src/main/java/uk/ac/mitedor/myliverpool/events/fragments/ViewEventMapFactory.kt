/*
 * Ignores the given Context and always returns the one MapView it wraps.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Context
import com.google.android.libraries.maps.MapView

internal class ViewEventMapFactory(private val mapView: MapView) : (Context) -> MapView {
	override fun invoke(p1: Context) = mapView
}

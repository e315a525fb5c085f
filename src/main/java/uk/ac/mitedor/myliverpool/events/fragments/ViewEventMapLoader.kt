/*
 * Waits for the map view's GoogleMap, then places the event's marker and camera and observes the
 * view model's location. The first fix adds the user to the fragment's bounds, fits the camera and
 * requests a route. The route's first leg fills the text state, then the route is drawn and the
 * bounds refitted.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.location.Location
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.MapView
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.MarkerOptions
import kotlin.coroutines.suspendCoroutine
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.model.google.GoogleRoute

internal suspend fun loadEventMap(
	fragment: ViewEventFragment,
	mapView: MapView,
	owner: LifecycleOwner,
	event: MyLiverpoolEvent,
	state: MutableState<String>
) {
	// The coroutine resumes through AwaitMapCallback, and fragment.map must be set before the
	// location observer below reads it.
	fragment.map = suspendCoroutine { continuation ->
		mapView.getMapAsync(AwaitMapCallback(continuation))
	}

	fragment.map.uiSettings.isZoomControlsEnabled = true
	fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(22.5726, 88.3639), 10f))

	try {
		// An exception thrown while registering is logged under the tag map, and loading goes on.
		fragment.viewmodel.location.observe(owner) {
			onLocation(fragment, event, state, it)
		}
	} catch (e: Exception) {
		Log.d("map", e.message.toString())
	}

	if (fragment.locationPermission)
		fragment.map.isMyLocationEnabled = true

	// Missing event coordinates fall back to 0.0 here and below.
	fragment.marker = fragment.map.addMarker(
		MarkerOptions().position(
			LatLng(
				event.locationLatitude ?: 0.0,
				event.locationLongitude ?: 0.0
			)
		)
	)
	fragment.bounds.include(
		LatLng(
			event.locationLatitude ?: 0.0,
			event.locationLongitude ?: 0.0
		)
	)
	val location = fragment.viewmodel.location.value
	// The first location fix replaces this zoom-13 view of the event with a fit of the bounds.
	fragment.map.moveCamera(
		CameraUpdateFactory.newLatLngZoom(
			LatLng(
				event.locationLatitude ?: 0.0,
				event.locationLongitude ?: 0.0
			), 13f
		)
	)
}

private fun onLocation(
	fragment: ViewEventFragment,
	event: MyLiverpoolEvent,
	state: MutableState<String>,
	it: Location
) {
	fragment.bounds.include(LatLng(it.latitude, it.longitude))
	if (fragment.map != null) {
		// haveInitialPosition lets only the first fix fit the camera and request a route.
		if (!fragment.haveInitialPosition) {
			// Padding is 32 dp in pixels, so density 2.0 gives 64.
			fragment.map.moveCamera(
				CameraUpdateFactory.newLatLngBounds(
					fragment.bounds.build(),
					(32 * fragment.resources.displayMetrics.density).toInt()
				)
			)
			fragment.haveInitialPosition = true
			fragment.viewmodel.getRoute(
				LatLng(it.latitude, it.longitude),
				LatLng(
					event.locationLatitude ?: 0.0,
					event.locationLongitude ?: 0.0
				)
			).observe(fragment.viewLifecycleOwner) {
				onRoute(fragment, state, it)
			}
		}
	}
}

/**
 * The text reads like 12 mins (3.4 km), and the also block draws the route and refits even when no
 * leg exists.
 */
private fun onRoute(
	fragment: ViewEventFragment,
	state: MutableState<String>,
	route: GoogleRoute
) =
	route.routes.firstOrNull()?.legs?.firstOrNull()?.let { leg ->
		ViewEventLayout.setLocationText(
			state, "${leg.duration?.text} " +
				"(${leg.distance?.text})"
		)
	}.also {
		fragment.viewmodel.drawRoute(route, fragment.map)
		fragment.map.moveCamera(
			CameraUpdateFactory.newLatLngBounds(
				fragment.bounds.build(),
				(32 * fragment.resources.displayMetrics.density).toInt()
			)
		)
	}

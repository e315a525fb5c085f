/*
 * Bridges the map-ready callback into a suspended coroutine by resuming the held continuation with
 * the GoogleMap it receives.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import com.google.android.libraries.maps.GoogleMap
import com.google.android.libraries.maps.OnMapReadyCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AwaitMapCallback(
	private val continuation: Continuation<GoogleMap>) : OnMapReadyCallback {
	override fun onMapReady(map: GoogleMap) = continuation.resume(map)
}

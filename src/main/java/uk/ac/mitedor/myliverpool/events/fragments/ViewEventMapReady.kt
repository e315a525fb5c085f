package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.maps.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

/**
 * Starts map loading on the main dispatcher, since map calls must run on the UI thread.
 */
internal class ViewEventMapReady(
	private val fragment: ViewEventFragment,
	private val owner: LifecycleOwner,
	private val event: MyLiverpoolEvent,
	private val state: MutableState<String>) : (MapView) -> Unit {

	override fun invoke(mapView: MapView) {
		// The scope is tied to the owner's lifecycle, so the load is cancelled with the
		// view.
		owner.lifecycleScope.launch(Dispatchers.Main) {
			loadEventMap(fragment, mapView, owner, event, state)
		}
	}
}

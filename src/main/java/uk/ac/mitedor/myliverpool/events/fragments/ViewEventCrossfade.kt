package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

/**
 * Crossfades whenever another event arrives, while changes to the same event (such as the planner
 * flag) redraw it in place; while it is null nothing is shown.
 */
@Composable
internal fun ViewEventCrossfade(
	theEvent: State<MyLiverpoolEvent?>,
	fragment: ViewEventFragment,
	player: ExoPlayer,
	owner: LifecycleOwner
) =
	Crossfade(targetState = theEvent.value?.eventId) { curId ->
		if (curId != null) {
			ViewEventContent(theEvent, fragment, player, owner)
		}
	}

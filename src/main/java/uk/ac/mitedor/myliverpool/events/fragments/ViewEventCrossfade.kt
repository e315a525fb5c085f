package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

/**
 * Crossfades whenever the event changes; while it is null nothing is shown.
 */
@Composable
internal fun ViewEventCrossfade(
	theEvent: State<MyLiverpoolEvent?>,
	fragment: ViewEventFragment,
	player: ExoPlayer,
	owner: LifecycleOwner
) =
	Crossfade(targetState = theEvent) { curState ->
		if (curState.value != null) {
			ViewEventContent(curState, fragment, player, owner)
		}
	}

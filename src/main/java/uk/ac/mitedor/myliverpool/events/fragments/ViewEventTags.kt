/*
 * Renders one zero-elevation button per event tag, in list order. Tapping a button passes its tag
 * to the fragment's gotoTag.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
internal fun ViewEventTags(event: MyLiverpoolEvent, fragment: ViewEventFragment) =
	event.tags.forEach {
		// The background is the app's dark grey in dark theme and the theme surface colour
		// otherwise.
		Button(
			{ fragment.gotoTag(it) },
			elevation = ButtonDefaults.elevation(0.dp),
			colors = ButtonDefaults.buttonColors(
				backgroundColor = if (isSystemInDarkTheme())
					MyLiverpoolTheme.darkThemeGrey
				else
					MaterialTheme.colors.surface
			),
			contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
		) {
			TagText(it)
		}
	}

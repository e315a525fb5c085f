/*
 * Draws one label as a tappable chip whose selected state lives in a map shared by all chips,
 * keyed by label. Each chip reads its own entry to choose between a bordered chip with a tick icon
 * and a plain chip. Tapping writes back to the same map, so any chip that reads it recomposes with
 * the new state.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.theming.R

/**
 * singleOption makes a new selection replace all others; maxOptions caps how many entries may be
 * true at once.
 */
@Composable
fun SelectableOption(
    state: SnapshotStateMap<String, Boolean>,
    label: String,
    singleOption: Boolean = false,
    maxOptions: Int = Int.MAX_VALUE
) {
    Crossfade(targetState = state) { selected ->
        when (selected[label] ?: false) {
            true -> {
                Box(
                    modifier = Modifier
                        .clickable {
                            // Deselecting stores false rather than removing the key; the count
                            // below only looks at true values, so false entries never use up the
                            // limit.
                            state[label] = false
                        }
                        .padding(3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The offset shifts the chip away from the top-left corner so the tick image,
                    // drawn afterwards at TopStart in the same Box, sits over its corner.
                    Text(
                        text = label,
                        modifier = Modifier
                            .offset(x = 6.dp, y = 4.dp)
                            .background(
                                if (isSystemInDarkTheme()) {
                                    MyLiverpoolTheme.darkThemeGrey
                                } else {
                                    MaterialTheme.colors.background
                                },
                                MaterialTheme.shapes.small
                            )
                            .border(
                                2.dp,
                                MaterialTheme.typography.h6.color,
                                MaterialTheme.shapes.small
                            )
                            .padding(horizontal = 24.dp, vertical = 16.dp)
                    )

                    Image(
                        painter = painterResource(id = R.drawable.tick_icon_active),
                        contentDescription = "selected"
                    )
                }
            }
            false -> {
                Box(
                    modifier = Modifier
                        .clickable {
                            // Clearing first leaves a count of zero, so with singleOption the tap
                            // selects unless maxOptions is zero or less.
                            if (singleOption) {
                                state.clear()
                            }
                            // Only select while fewer than maxOptions entries are selected
                            if (state.filterValues { value -> value }
                                    .count() < maxOptions) {
                                // Example: maxOptions = 2 and the map holds A=true, B=true,
                                // C=false; tapping C counts 2, which is not below 2, so C stays
                                // unselected.
                                state[label] = true
                            }
                        }
                        .padding(3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = label,
                        modifier = Modifier
                            .offset(x = 6.dp, y = 4.dp)
                            .background(
                                if (isSystemInDarkTheme()) {
                                    // In dark theme both states share this grey, so there only the
                                    // border and tick show the selection.
                                    MyLiverpoolTheme.darkThemeGrey
                                } else {
                                    MaterialTheme.colors.surface
                                }, MaterialTheme.shapes.small
                            )
                            .padding(horizontal = 24.dp, vertical = 16.dp)
                    )
                }
            }
        }
    }
}

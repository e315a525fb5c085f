/*
 * Renders one SelectableOption for each given string, in the list's own order, each bound to its
 * entry in viewOptions.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

@Composable
internal fun ViewOptionsContent(
    options: List<String>,
    viewOptions: SnapshotStateMap<String, Boolean>,
) {
    options.forEach { option -> SelectableOption(viewOptions, option)}
}

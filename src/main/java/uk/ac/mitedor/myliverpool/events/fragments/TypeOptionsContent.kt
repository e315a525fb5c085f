/*
 * Renders one SelectableOption for each event type, bound to typeOptions by the type's name. Types
 * are sorted by name first, so the order on screen does not depend on the order of the source
 * list.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

@Composable
internal fun TypeOptionsContent(
    eventTypes: State<List<EventType>>,
    typeOptions: SnapshotStateMap<String, Boolean>,
) {
    eventTypes.value.sortedBy { it.name }.forEach { type ->
        SelectableOption(typeOptions, type.name)
    }
}

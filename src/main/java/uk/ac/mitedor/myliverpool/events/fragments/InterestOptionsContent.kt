/*
 * Draws one SelectableOption per event category, sorted by name, each bound to the shared
 * interestOptions map under that name. invoke only forwards the two stored states to the private
 * composable. Because that composable reads categories.value, it recomposes whenever the category
 * list changes.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption

private class InterestOptionsContent(
    private val categories: State<List<EventCategory>>,
    private val interestOptions: SnapshotStateMap<String, Boolean>
) {
    @Composable
    operator fun invoke(): Unit = InterestOptionsContent1(
        this.categories,
        this.interestOptions
    )

    @Composable
    private fun InterestOptionsContent1(
        categories: State<List<EventCategory>>,
        interestOptions: SnapshotStateMap<String, Boolean>
    ) {
        categories.value.sortedBy { it.name }.forEach {
            SelectableOption(
                interestOptions,
                it.name
            )
        }
    }
}

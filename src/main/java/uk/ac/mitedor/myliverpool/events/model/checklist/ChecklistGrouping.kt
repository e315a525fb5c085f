/*
 * Describes one checklist tab; its checklistItems list sits outside the constructor, so equals,
 * hashCode and copy ignore it.
 */
package uk.ac.mitedor.myliverpool.events.model.checklist

data class ChecklistGrouping(
    val checklistTabId: Int,
    val active: Boolean,
    val name: String,
    val order: Int,
) {

    var checklistItems: List<ChecklistItem> = ArrayList()
}

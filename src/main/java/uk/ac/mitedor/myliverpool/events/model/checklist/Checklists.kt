/*
 * Pairs a grouping with an items list that is separate from the grouping's checklistItems field.
 */
package uk.ac.mitedor.myliverpool.events.model.checklist

data class Checklists(
    val group: ChecklistGrouping,
    val items: List<ChecklistItem>,
)

/*
 * Copies a ChecklistItem's fields except category, subCategories and checked;
 * ChecklistItemDiffChecker compares the toString output of these copies, so only these fields
 * count as a content change.
 */
package uk.ac.mitedor.myliverpool.events.model.checklist

data class ChecklistItemUpdate(
    val checklistItemId: Int,
    var active: Boolean,
    var checklistTabId: Int,
    var checklistTabName: String,
    var description: String,
    var order: Int,
    var title: String,
) {
    constructor(item: ChecklistItem) : this(
        item.checklistItemId,
        item.active,
        item.checklistTabId,
        item.checklistTabName,
        item.description,
        item.order,
        item.title,
    )
}

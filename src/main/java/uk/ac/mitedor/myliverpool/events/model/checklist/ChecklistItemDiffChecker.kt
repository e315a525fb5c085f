package uk.ac.mitedor.myliverpool.events.model.checklist

import uk.ac.mitedor.myliverpool.events.util.RoomDiff

/**
 * Items with the same checklistItemId are treated as the same row.
 */
class ChecklistItemDiffChecker : RoomDiff.Checker<ChecklistItem> {
    override fun arePrimaryKeysTheSame(
        old: ChecklistItem,
        new: ChecklistItem,
    ) = old.checklistItemId == new.checklistItemId

    /**
     * Compares the toString of both updates, so category, subCategories and checked never count as
     * a content change.
     */
    override fun areContentsTheSame(
        old: ChecklistItem,
        new: ChecklistItem,
    ): Boolean {
        // The checked state is not part of ChecklistItemUpdate, so it is ignored here
        return ChecklistItemUpdate(old).toString() == ChecklistItemUpdate(new).toString()
    }
}

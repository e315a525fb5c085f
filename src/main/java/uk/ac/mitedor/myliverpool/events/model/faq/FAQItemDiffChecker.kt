/*
 * Tells RoomDiff whether two FAQ items are the same row and whether that row changed.
 */
package uk.ac.mitedor.myliverpool.events.model.faq

import uk.ac.mitedor.myliverpool.events.util.RoomDiff

class FAQItemDiffChecker : RoomDiff.Checker<FAQItem> {
    override fun arePrimaryKeysTheSame(old: FAQItem, new: FAQItem): Boolean {
        return old.faqItemId == new.faqItemId
    }

    override fun areContentsTheSame(old: FAQItem, new: FAQItem): Boolean {
        // Compares data-class toString output, so a change to any constructor field counts as a
        // change.
        return old.toString() == new.toString()
    }
}

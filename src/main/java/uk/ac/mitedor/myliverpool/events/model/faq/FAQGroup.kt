/*
 * Room row for an FAQ group, keyed by a faqTabId the caller supplies.
 */
package uk.ac.mitedor.myliverpool.events.model.faq

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "faq_group")
data class FAQGroup(
        @PrimaryKey(autoGenerate = false) val faqTabId: Int,
        val active: Boolean,
        val name: String,
        val order: Int
) {
    /**
     * Not a column, so it stays empty after loading until a caller fills it.
     */
    @Ignore
    var faqItems: List<FAQItem> = ArrayList()
}

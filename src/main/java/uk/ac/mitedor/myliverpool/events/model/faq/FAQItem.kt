/*
 * Room row for one FAQ item, keyed by a supplied faqItemId and tied to its group only through
 * faqTabId.
 */
package uk.ac.mitedor.myliverpool.events.model.faq

import androidx.room.Entity
import androidx.room.PrimaryKey
import uk.ac.mitedor.myliverpool.events.model.HasCategories

/**
 * Room can store faqItemArticles only through a type converter such as FAQConverters, and category
 * and subCategories satisfy HasCategories.
 */
@Entity(tableName = "faq_item")
data class FAQItem(
        @PrimaryKey(autoGenerate = false) val faqItemId: Int,
        val active: Boolean,
        override val category: String,
        val description: String,
        val faqItemArticles: List<Int>,
        val faqTabId: Int,
        val faqTabName: String,
        val order: Int,
        override val subCategories: String,
        val title: String
) : HasCategories

/*
 * A FAQ category read from JSON by Gson and also stored as a Room table row.
 */
package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The category title is the primary key, so two categories with the same title cannot be separate
 * rows.
 */
@Entity
data class Faq(

    @SerializedName("FAQCategoryTitle")
    @PrimaryKey val faqCategoryTitle: String,

    @SerializedName("FAQs")
    val faqs: List<FaqItem>,

    @SerializedName("SortIndex")
    val sortIndex: Int
)

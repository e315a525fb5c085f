package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * One FAQ category; Gson fills each field from the JSON key in its SerializedName.
 */
data class Faq(

    @SerializedName("FAQCategoryTitle")
    val faqCategoryTitle: String,

    @SerializedName("FAQs")
    val faqs: List<FaqItem>,

    @SerializedName("SortIndex")
    val sortIndex: Int
)

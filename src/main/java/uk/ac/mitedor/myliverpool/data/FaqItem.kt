/*
 * A single FAQ entry read by Gson from the JSON keys in the annotations; because it is
 * Serializable, every field type must be serializable too.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * relatedFaqs holds the IDs of other entries, and audiences is a nested list rather than a flat
 * one.
 */
data class FaqItem(
    @SerializedName("Audiences") val audiences: List<List<String>>,
    @SerializedName("Description") val description: String,
    @SerializedName("ID") val id: Int,
    @SerializedName("RelatedFAQs") val relatedFaqs: List<Int>,
    @SerializedName("Departments") val departments: List<String>,
    @SerializedName("SortIndex") val sortIndex: Int,
    @SerializedName("Title") val title: String
) : Serializable

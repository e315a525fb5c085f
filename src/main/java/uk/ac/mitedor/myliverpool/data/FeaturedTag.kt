/*
 * A featured tag read from JSON by Gson, pairing an image URL with a tag ID, name and title.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class FeaturedTag(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("TagID") val tagID: Int,
    @SerializedName("TagName") val tagName: String,
    @SerializedName("Title") val title: String
)

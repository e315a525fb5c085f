/*
 * Single item within an event module, read by Gson, with no Room annotations of its own.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * Description is non-null here, while the image URL and image description may be null, so callers
 * must allow for an item without an image.
 */
data class EventModuleItem (
        @SerializedName("ID")
        val id: Int,
        @SerializedName("Title")
        val title: String,
        @SerializedName("Description")
        val description: String,
        @SerializedName("Tags")
        val tags: List<String>,
        @SerializedName("ImageUrl")
        val imageUrl: String?,
        @SerializedName("ImageDescription")
        val imageDescription: String?,
        @SerializedName("SortIndex")
        val sortIndex: Int
)

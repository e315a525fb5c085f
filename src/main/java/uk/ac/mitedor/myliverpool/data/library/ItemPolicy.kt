/*
 * Gson reads the JSON keys "description" and "value" into these two strings.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class ItemPolicy(
    @SerializedName("description")
    val description: String,
    @SerializedName("value")
    val value: String
)

/*
 * Gson fills desc and value as strings from the matching JSON keys.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class DestinationLocation(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

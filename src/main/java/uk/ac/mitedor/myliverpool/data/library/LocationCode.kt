package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys "desc" and "value" onto these fields.
 */
data class LocationCode(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

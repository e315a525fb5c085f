/*
 * Gson maps the JSON keys "desc" and "value" into this string pair.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class RequestSubType(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

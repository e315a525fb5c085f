/*
 * Gson maps the JSON "desc" and "value" keys onto these two strings.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class CallNumberType(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

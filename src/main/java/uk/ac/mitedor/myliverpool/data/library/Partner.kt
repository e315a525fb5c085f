/*
 * This is a description-and-value pair that Gson fills from the "desc" and "value" JSON keys.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class Partner(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

/*
 * Gson maps the "desc" and "value" JSON strings into this description-and-value pair.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class MaterialType(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

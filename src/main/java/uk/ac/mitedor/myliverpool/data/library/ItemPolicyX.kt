/*
 * Gson builds this description-and-value pair from the JSON keys "desc" and "value".
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class ItemPolicyX(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * One response header as the proxy sends it: a name and all of its values.
 */
data class Header(
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: List<String>
)

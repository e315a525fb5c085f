/*
 * Gson fills this pair from the JSON keys "desc" and "value", both kept as strings.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class LastRenewStatus(
    @SerializedName("desc")
    val desc: String,
    @SerializedName("value")
    val value: String
)

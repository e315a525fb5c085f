/*
 * Gson model pairing a JSON string "value" with an untyped "link".
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class ReturnedBy (
    @SerializedName("link")
    val link: Any,
    @SerializedName("value")
    val value: String
)

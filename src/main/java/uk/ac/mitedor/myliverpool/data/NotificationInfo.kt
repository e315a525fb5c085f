/*
 * A notification with a title, a body and a timestamp that Gson reads as an unparsed string.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class NotificationInfo(
    @SerializedName("Timestamp") val timestamp: String,
    @SerializedName("Title") val title: String,
    @SerializedName("Body") val body: String
)

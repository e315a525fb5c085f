/*
 * Venue location and names as read by Gson, with the JSON key "long" mapped to lng.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

import com.google.gson.annotations.SerializedName

data class Venue(
    var lat: Double = 0.0,
    @SerializedName("long")
    var lng: Double = 0.0,
    var name: String = "",
    var room: String? = "",
    var address: String? = ""
)

package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are "ID", "Name" and "SortIndex"; the Kotlin names only need to match locally.
 */
data class EventCategory (
        @SerializedName("ID")
        val id: Int,
        @SerializedName("Name")
        val name: String,
        @SerializedName("SortIndex")
        val sortIndex: Int
)

/*
 * Event type that Gson reads from JSON and Room stores as one row.
 */
package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by the numeric ID from the JSON.
 */
@Entity
data class EventType (
        @SerializedName("ID")
        @PrimaryKey val id: Int,
        @SerializedName("Name")
        val name: String
)

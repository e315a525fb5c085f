/*
 * Event module with its list of items, read by Gson, stored by Room and marked
 * java.io.Serializable.
 */
package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Title is the primary key, description may be null, and items is the only var field, so its list
 * can be replaced after construction.
 */
@Entity
data class EventModule (
        @SerializedName("Title")
        @PrimaryKey val title: String,
        @SerializedName("Subtitle")
        val subTitle: String,
        @SerializedName("Description")
        val description: String?,
        @SerializedName("SortIndex")
        val sortIndex: Int,
        @SerializedName("EventModuleItems")
        var items: List<EventModuleItem>
): Serializable

/*
 * Checklist record that Gson fills from capitalised JSON keys and Room stores as a table row.
 */
package uk.ac.mitedor.myliverpool.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The title is the primary key, so two checklists with one title share a row key.
 */
@Entity
data class Checklist(
    @SerializedName("ChecklistItems")
    val checklistItems: List<ChecklistItem>,
    @SerializedName("ChecklistTitle")
    @PrimaryKey val checklistTitle: String,
    @SerializedName("SortIndex")
    val sortIndex: Int
)

/*
 * One stored row per checklist item id, recording whether that item is ticked.
 */
package uk.ac.mitedor.myliverpool.checklists.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ChecklistItemsCheckedStatus")
data class CheckItem(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name="checked")
    var checked: Boolean
)

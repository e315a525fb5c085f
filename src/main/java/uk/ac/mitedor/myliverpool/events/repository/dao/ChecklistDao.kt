/*
 * Room access to checklist groups and their items: bulk inserts, reads either observed as LiveData
 * or returned at once, and changes to an item's checked state. Reads return Checklists built from
 * ChecklistGroup rows, while updates and deletes act on ChecklistItem.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistGrouping
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistItem
import uk.ac.mitedor.myliverpool.events.model.checklist.ChecklistItemUpdate
import uk.ac.mitedor.myliverpool.events.model.checklist.Checklists

@Dao
interface ChecklistDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addChecklistGroups(vararg items: ChecklistGrouping)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addChecklistItems(vararg items: ChecklistItem)

    /**
     * LIMIT 1 means the list holds at most one Checklists, taken from whichever group row SQLite
     * returns first.
     */
    @Query("SELECT * FROM ChecklistGroup LIMIT 1")
    fun getChecklists(): LiveData<List<Checklists>>

    @Query("SELECT * FROM ChecklistGroup WHERE groupId= :id LIMIT 1")
    fun getChecklistsByGroup(id: Int): LiveData<Checklists>

    /**
     * Writes only the columns ChecklistItemUpdate declares to the rows matched by primary key;
     * every other column keeps its stored value.
     */
    @Update(entity = ChecklistItem::class)
    suspend fun updateChecklistItem(items: Array<ChecklistItemUpdate>)

    /**
     * isChecked defaults to true, so passing just an id ticks the item; pass false to untick it.
     */
    @Query("UPDATE ChecklistItem SET isChecked = :isChecked WHERE itemId = :id")
    suspend fun checkChecklistitem(id: Int, isChecked: Boolean = true)

    @Query("SELECT * FROM ChecklistItem")
    suspend fun getAllChecklistItemsDirect(): List<ChecklistItem>

    @Query("DELETE FROM ChecklistGroup")
    suspend fun clearDb()

    @Query("SELECT * FROM ChecklistGroup")
    fun getChecklistsDirect(): List<Checklists>

    @Delete
    suspend fun deleteChecklistItem(item: ChecklistItem)
}

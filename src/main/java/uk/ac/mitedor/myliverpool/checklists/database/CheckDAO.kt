package uk.ac.mitedor.myliverpool.checklists.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Rows are keyed by item id, and a missing row means the item has never been stored.
 */
@Dao
interface CheckDAO {

    //uses ids to keep track of items, boolean for checked status
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertItem(item: CheckItem)

    /**
     * Matches on the primary key; if the id has no row, nothing is written.
     */
    @Update
    suspend fun update(item: CheckItem)


    //need for which id number as this is the one that changes
    @Query("SELECT * FROM ChecklistItemsCheckedStatus WHERE id = :id")
    fun isChecked(id: Int): LiveData<CheckItem>
}

/*
 * Room access to the Checklist table: a LiveData read that re-emits when the table changes, a
 * one-shot suspend read, a bulk insert that overwrites rows with a matching primary key, and
 * single and full deletes. The writes are blocking rather than suspend calls. The database builder
 * does not allow main-thread queries, so they must run on a background thread.
 */
package uk.ac.mitedor.myliverpool.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import uk.ac.mitedor.myliverpool.data.Checklist

@Dao
interface ChecklistDAO {
    @Query("SELECT * FROM Checklist")
    fun getChecklistsLive(): LiveData<List<Checklist>>

	@Transaction
    @Query("Select * FROM Checklist")
    suspend fun getChecklists() : List<Checklist>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addChecklists(items : List<Checklist>)

    @Transaction
    @Delete
    fun deleteChecklist (item: Checklist)

    @Transaction
    @Query("DELETE FROM Checklist")
    fun deleteAllChecklists ()
}

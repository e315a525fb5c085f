/*
 * Room access to the Faq table, built like the checklist DAO: LiveData and one-shot reads, an
 * insert that overwrites rows with the same primary key, and single and full deletes. The three
 * writes are blocking calls that must run off the main thread.
 */
package uk.ac.mitedor.myliverpool.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import uk.ac.mitedor.myliverpool.data.Faq

@Dao
interface FaqDAO {
    @Query("SELECT * FROM Faq")
    fun getFaqsLive(): LiveData<List<Faq>>

    @Query("Select * FROM Faq")
    suspend fun getFaqs() : List<Faq>

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFaqs(items : List<Faq>)

    @Transaction
    @Delete
    fun deleteFaq(item: Faq)

    @Transaction
    @Query("DELETE FROM Faq")
    fun deleteAllFaqs ()
}

/*
 * Reads and writes Department rows, split by the combined flag that migration 6→7 adds: 0 for
 * ordinary departments, 1 for combined ones.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import uk.ac.mitedor.myliverpool.events.model.Department

@Dao
interface DepartmentsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDepartment(dept: Department)

    @Query("SELECT * FROM Department WHERE combined=0")
    fun selectAll(): LiveData<List<Department>>

    @Query("SELECT * FROM Department WHERE combined=1")
    fun selectAllCombined(): LiveData<List<Department>>
    
    /**
     * Same rows as selectAll, read once in a coroutine instead of observed.
     */
    @Query("SELECT * FROM Department WHERE combined=0")
    suspend fun selectAllDirect(): List<Department>
}

/*
 * Room access to the EventModule table, whose primary key is title in the migration that creates
 * it, so addModule with an existing title overwrites that row. Only the LiveData and Flow reads
 * order by sortIndex and re-emit on each change to the table; getModules returns rows in no set
 * order.
 */
package uk.ac.mitedor.myliverpool.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import uk.ac.mitedor.myliverpool.data.EventModule

@Dao
interface EventModuleDAO {
	
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addModule ( module: EventModule)
	
	@Query("DELETE FROM EventModule" )
	suspend fun clearModules()
	
	@Query("SELECT * FROM EventModule")
	suspend fun getModules() : List<EventModule>
	
	@Query("SELECT * FROM EventModule ORDER BY sortIndex")
	fun getModulesLive() : LiveData<List<EventModule>>
	
	@Query("SELECT * FROM EventModule ORDER BY sortIndex")
	fun getModulesFlow() : Flow<List<EventModule>>
	
	@Delete
	suspend fun deleteModule ( module: EventModule )
}

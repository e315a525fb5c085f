package uk.ac.mitedor.myliverpool.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import uk.ac.mitedor.myliverpool.data.EventCategory
import uk.ac.mitedor.myliverpool.data.EventTag
import uk.ac.mitedor.myliverpool.data.EventType
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.data.Residence

@Dao
interface EventsDAO {
	
	/**
	 * Compares startDateTime as text, so now must use the same sortable format as the stored
	 * dates; at most 100 rows are returned.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE startDateTime > :now ORDER BY startDatetime LIMIT 100")
	suspend fun getCurrentAndFutureEvents(now: String) : MutableList<MyLiverpoolEvent>
	
	/**
	 * category is stored as a JSON-like text list, so matching the quoted name avoids hitting
	 * names that merely contain cat. datetime('now') is UTC with a space separator, unlike the 'T'
	 * format used elsewhere.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE startDatetime > datetime('now') AND category LIKE '%\"' || :cat || '\"%' ORDER BY startDatetime")
	fun getEventsInCategory(cat : String): MutableList<MyLiverpoolEvent>
	
	@Query("SELECT COUNT(*) FROM MyLiverpoolEvent")
	suspend fun getEventCount() : Int
	
	@Query("SELECT COUNT(DISTINCT category1) FROM MyLiverpoolEvent")
	suspend fun getCategoryCount() : Int
	
	@Query("SELECT COUNT(DISTINCT eventTag) FROM MyLiverpoolEvent")
	suspend fun getTagCount() : Int
	
	@Query("SELECT COUNT(DISTINCT eventType) FROM MyLiverpoolEvent")
	suspend fun getTypeCount() : Int
	
	/**
	 * Results map to EventCategory by column name, so the selected column must match its field.
	 */
	@Query("SELECT DISTINCT category1 FROM MyLiverpoolEvent")
	suspend fun getEventCategories() : MutableList<EventCategory>
	
	@Query("SELECT DISTINCT category1 FROM MyLiverpoolEvent")
	fun getEventCategoriesLive() : LiveData<MutableList<EventCategory>>
	
	@Query("SELECT DISTINCT residence FROM MyLiverpoolEvent")
	suspend fun getResidences() : MutableList<Residence>
	
	@Query("SELECT DISTINCT residence FROM MyLiverpoolEvent")
	fun getResidencesLive() : LiveData<MutableList<Residence>>
	
	@Query("SELECT DISTINCT eventTag FROM MyLiverpoolEvent")
	suspend fun getEventTags() : MutableList<EventTag>
	
	@Query("SELECT DISTINCT eventTag FROM MyLiverpoolEvent")
	fun getEventTagsLive(): LiveData<MutableList<EventTag>>
	
	@Query("SELECT DISTINCT eventType FROM MyLiverpoolEvent")
	suspend fun getEventTypes() : MutableList<EventType>
	
	@Query("SELECT DISTINCT eventType FROM MyLiverpoolEvent")
	fun getEventTypesLive(): LiveData<MutableList<EventType>>
	
	@Transaction
	@Query("SELECT * FROM MyLiverpoolEvent ORDER BY startDatetime")
	fun getEventsLive() : LiveData<MutableList<MyLiverpoolEvent>>
	
	/**
	 * inPlanner is stored as 0 or 1; only flagged events are returned.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE inPlanner = 1 ORDER BY startDatetime")
	fun getInPlannerLive() : LiveData<MutableList<MyLiverpoolEvent>>
	
	/**
	 * Plain insert aborts on a duplicate key, so clear the table before re-adding.
	 */
	@Transaction
	@Insert
	suspend fun addCategories( categories : Array<EventCategory>)
	
	@Transaction
	@Query("DELETE FROM EventCategory")
	suspend fun clearCategory()
	
	@Transaction
	@Insert
	suspend fun addResidences( residences : Array<Residence>)
	
	@Transaction
	@Query("DELETE FROM Residence")
	suspend fun clearResidences()
	
	@Transaction
	@Insert
	suspend fun addTags( tag : Array<EventTag>)
	
	@Transaction
	@Query("DELETE FROM EventTag")
	suspend fun clearTags()
	
	@Transaction
	@Insert
	suspend fun addTypes( types: Array<EventType>)
	
	@Transaction
	@Query("DELETE FROM EventType")
	suspend fun clearTypes()
	
	/**
	 * REPLACE deletes and reinserts a clashing row; the returned Long is the new row id.
	 */
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addEvent( events : MyLiverpoolEvent) : Long
	
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addEvents( events : MutableList<MyLiverpoolEvent>)
	
	/**
	 * Non-null return type, so a missing id will not yield null safely.
	 */
	@Transaction
	@Query("SELECT * FROM MyLiverpoolEvent WHERE id = :id")
	suspend fun getItem( id :Int ) : MyLiverpoolEvent
	
	@Query("SELECT * FROM MyLiverpoolEvent WHERE id = :id")
	fun getItemLive( id : Int ) : LiveData<MyLiverpoolEvent>
	
	@Transaction
	@Query("SELECT * FROM MyLiverpoolEvent WHERE inPlanner = 1")
	suspend fun getInPlanner() : MutableList<MyLiverpoolEvent>
	
	@Transaction
	@Delete
	suspend fun deleteEvent ( event: MyLiverpoolEvent )
	
	@Transaction
	@Update
	suspend fun updateEvent ( event: MyLiverpoolEvent )
	
	@Transaction
	@Query("DELETE FROM MyLiverpoolEvent")
	suspend fun deleteAllEvents ()
	
	/**
	 * Pass inPlanner = false to remove an event from the planner.
	 */
	@Transaction
	@Query("UPDATE MyLiverpoolEvent SET inPlanner = :inPlanner WHERE id = :id")
	suspend fun addToPlanner(id : Int, inPlanner : Boolean = true)
	
	@Transaction
	@Query("SELECT * FROM MyLiverpoolEvent ORDER BY startDatetime")
	suspend fun getEvents() : MutableList<MyLiverpoolEvent>
}

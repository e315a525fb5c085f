/*
 * Room access to events and to four lookup tables: categories, residences, tags and types. Each
 * lookup table has the same operations: a row count, a one-shot suspend read, a LiveData read, and
 * an overwrite-on-key insert paired with a clear. Events can be read in full, by id, by category,
 * by end time or by planner flag. They are written whole, except the planner flag, which has its
 * own in-place UPDATE. LiveData reads re-run and emit whenever a table they read changes.
 */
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
	 * Compares endDatetime as text, so now must use the same sortable format as the stored
	 * dates; events that have started but not ended are included.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE endDatetime > :now")
	suspend fun getCurrentAndFutureEvents(now: String) : MutableList<MyLiverpoolEvent>
	
	/**
	 * Exact match on eventCategoryName (SQLite column names ignore case), past events included.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE EventCategoryName == :cat")
	fun getEventsInCategory(cat : String): MutableList<MyLiverpoolEvent>
	
	/**
	 * count(*) always yields one row, so an empty table returns 0 rather than null.
	 */
	@Query("SELECT count(*) FROM MyLiverpoolEvent")
	suspend fun getEventCount() : Int
	
	@Query("SELECT count(*) FROM EventCategory")
	suspend fun getCategoryCount() : Int
	
	@Query("SELECT count(*) FROM EventTag")
	suspend fun getTagCount() : Int
	
	@Query("SELECT count(*) FROM EventType")
	suspend fun getTypeCount() : Int
	
	@Query("SELECT count(*) FROM Residence")
	suspend fun getResidenceCount() : Int
	
	@Query("SELECT * FROM EventCategory")
	suspend fun getEventCategories() : MutableList<EventCategory>
	
	@Query("SELECT * FROM EventCategory")
	fun getEventCategoriesLive() : LiveData<List<EventCategory>>
	
	@Query("SELECT * FROM Residence")
	suspend fun getResidences() : MutableList<Residence>
	
	@Query("SELECT * FROM Residence")
	fun getResidencesLive() : LiveData<List<Residence>>
	
	@Query("SELECT * FROM EventTag")
	suspend fun getEventTags() : MutableList<EventTag>
	
	@Query("SELECT * FROM EventTag")
	fun getEventTagsLive(): LiveData<List<EventTag>>
	
	@Query("SELECT * FROM EventType")
	suspend fun getEventTypes() : MutableList<EventType>
	
	@Query("SELECT * FROM EventType")
	fun getEventTypesLive(): LiveData<List<EventType>>
	
	@Query("SELECT * FROM MyLiverpoolEvent")
	fun getEventsLive() : LiveData<List<MyLiverpoolEvent>>
	
	/**
	 * Room stores a Boolean as INTEGER 0 or 1, hence the comparison with 1; addToPlanner writes
	 * this column.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent WHERE inPlanner=1")
	fun getInPlannerLive() : LiveData<List<MyLiverpoolEvent>>
	
	/**
	 * REPLACE overwrites a row with the same id; clear the table first to drop rows no longer sent.
	 */
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addCategories( vararg categories : EventCategory)
	
	/**
	 * The clear and the add run as separate transactions, so an observer such as
	 * getEventCategoriesLive may briefly see an empty table between them.
	 */
	@Transaction
	@Query("DELETE FROM EventCategory")
	suspend fun clearCategory()
	
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addResidences( vararg residences : Residence)
	
	@Transaction
	@Query("DELETE FROM Residence")
	suspend fun clearResidences()
	
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addTags( vararg tag : EventTag)
	
	@Transaction
	@Query("DELETE FROM EventTag")
	suspend fun clearTags()
	
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addTypes( vararg types: EventType)
	
	@Transaction
	@Query("DELETE FROM EventType")
	suspend fun clearTypes()
	
	/**
	 * Returns the SQLite rowid of the written row, as Room does for a single insert returning
	 * Long.
	 */
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addEvent( events : MyLiverpoolEvent) : Long
	
	/**
	 * The whole list is written in one transaction; an empty list changes nothing.
	 */
	@Transaction
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun addEvents( events : MutableList<MyLiverpoolEvent>)
	
	@Query("SELECT * FROM MyLiverpoolEvent WHERE eventId=:id")
	suspend fun getItem( id :Int ) : MyLiverpoolEvent
	
	@Query("SELECT * FROM MyLiverpoolEvent WHERE eventId=:id")
	fun getItemLive( id : Int ) : LiveData<MyLiverpoolEvent>
	
	@Query("SELECT * FROM MyLiverpoolEvent WHERE inPlanner=1")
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
	 * Changes only the inPlanner column and leaves the rest of the row as stored; pass false to
	 * take an event out of the planner. An id with no row updates nothing and raises no error.
	 */
	@Transaction
	@Query("UPDATE MyLiverpoolEvent SET inPlanner=:inPlanner WHERE eventId=:id")
	suspend fun addToPlanner(id : Int, inPlanner : Boolean = true)
	
	/**
	 * Unfiltered one-shot read; unlike getCurrentAndFutureEvents, it includes events that have
	 * already ended.
	 */
	@Query("SELECT * FROM MyLiverpoolEvent")
	suspend fun getEvents() : MutableList<MyLiverpoolEvent>
}

/*
 * Schedule item access for the event list, the user's planner and ticket bookings, with inPlanner
 * and ticketBooked stored as flags on each row. Most reads come in two forms: LiveData for screens
 * to observe and a suspend call returning one snapshot. The two clearing calls differ in whether
 * rows the user booked or planned survive.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItemUpdate

@Dao
interface ScheduleDao {
    /**
     * Returns the rowid of the inserted row. REPLACE deletes an existing row with the same id
     * first, so planner and booking flags come from item rather than being kept.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: ScheduleItem): Long

    /**
     * Writes only the columns ScheduleItemUpdate declares to the row with the matching id; the
     * rest keep their values.
     */
    @Update(entity = ScheduleItem::class)
    suspend fun updateItem(updatedItem: ScheduleItemUpdate)

    @Delete
    suspend fun deleteItem(item: ScheduleItem)

    @Query("SELECT * FROM ScheduleItem")
    fun getSchedule(): LiveData<List<ScheduleItem>>

    @Query("SELECT * FROM ScheduleItem")
    suspend fun getScheduleDirect(): List<ScheduleItem>

    /**
     * booked defaults to true; pass false to clear the booking flag.
     */
    @Query("UPDATE ScheduleItem SET ticketBooked = :booked WHERE id = :id")
    suspend fun bookEvent(id: Int, booked: Boolean = true)

    /**
     * add defaults to true; pass false to take the item out of the planner.
     */
    @Query("UPDATE ScheduleItem SET inPlanner = :add WHERE id = :id")
    suspend fun addToPlanner(id: Int, add: Boolean = true)

    @Query("SELECT * FROM ScheduleItem WHERE inPlanner = 1")
    fun getInPlanner(): LiveData<List<ScheduleItem>>

    @Query("SELECT * FROM ScheduleItem WHERE inPlanner = 1")
    suspend fun getPlannerItems(): List<ScheduleItem>

    @Query("SELECT * FROM ScheduleItem WHERE id = :id")
    fun getItem(id: Int): LiveData<ScheduleItem>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ScheduleItem WHERE id = :id")
    suspend fun getItemDirect(id: Int): ScheduleItem?

    @Query("SELECT * FROM ScheduleItem WHERE title LIKE '%' || :search || '%' LIMIT 4")
    fun searchTitle(search: String): LiveData<List<ScheduleItem>>

    /**
     * Matches on the location name column, capped at four results.
     */
    @Query("SELECT * FROM ScheduleItem WHERE name LIKE '%' || :search || '%' LIMIT 4")
    fun searchLocation(search: String): LiveData<List<ScheduleItem>>

    @Query("DELETE FROM ScheduleItem")
    suspend fun clearDb()

    /**
     * Keeps any item the user booked or put in the planner and removes the rest, unlike clearDb,
     * which empties the table.
     */
    @Query("DELETE FROM ScheduleItem WHERE ticketBooked=0 AND inPlanner=0")
    suspend fun deleteAllItems()
}

/*
 * Stores notifications in the NotificationItem table and tracks which ones the user has seen
 * through the seen column.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItem
import uk.ac.mitedor.myliverpool.events.model.notification.NotificationItemUpdate

@Dao
interface NotificationDAO {
    /**
     * A row with the same notificationId is replaced whole, so seen takes whatever value the
     * incoming item carries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addItem(item: NotificationItem)

    @Query("SELECT * FROM NotificationItem")
    fun getAll(): LiveData<List<NotificationItem>>

    /**
     * Marks one notification as seen; an id with no row updates nothing and raises no error.
     */
    @Query("UPDATE NotificationItem SET seen = 1 WHERE notificationId = :notificationId")
    suspend fun flagNotification(notificationId: Int)

    @Query("SELECT * FROM NotificationItem")
    suspend fun getAllDirect(): List<NotificationItem>

    /**
     * Writes only the columns NotificationItemUpdate declares to the row matched by primary key;
     * columns it does not declare keep their stored values.
     */
    @Update(entity = NotificationItem::class)
    suspend fun updateItem(item: NotificationItemUpdate)

    @Query("DELETE FROM NotificationItem")
    suspend fun clearDb()

    @Delete
    suspend fun deleteItem(item: NotificationItem)
}

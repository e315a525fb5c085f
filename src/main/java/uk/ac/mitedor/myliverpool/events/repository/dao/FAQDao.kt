/*
 * Room access to FAQ questions and their groups: single-item writes, group inserts, and reads
 * either observed as LiveData or fetched once in a coroutine. Reads returning FAQ are marked
 * @Transaction so that the item query and any further queries Room runs to fill FAQ see the same
 * data. Other reads return plain FAQItem rows.
 */
package uk.ac.mitedor.myliverpool.events.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import uk.ac.mitedor.myliverpool.events.model.faq.FAQ
import uk.ac.mitedor.myliverpool.events.model.faq.FAQGroup
import uk.ac.mitedor.myliverpool.events.model.faq.FAQItem

@Dao
interface FAQDao {
    /**
     * REPLACE deletes a row with the same primary key before inserting, so re-adding an item
     * overwrites it entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFAQItem(item: FAQItem)

    @Update
    suspend fun updateFaqItem(item: FAQItem)

    @Delete
    suspend fun deleteFaqItem(item:FAQItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFAQGroup(group: FAQGroup)

    @Transaction
    @Query("SELECT * FROM FAQItem")
    fun getFAQs(): LiveData<List<FAQ>>

    @Transaction
    @Query("SELECT * FROM FAQItem")
    suspend fun getFAQsDirect(): List<FAQ>

    @Transaction
    @Query("SELECT * FROM FAQItem WHERE id = :id")
    fun getFAQItemAndGroup(id: Int): LiveData<FAQ>

    /**
     * Unlike the other FAQItem selects, groupId is not among the selected columns here.
     */
    @Query("SELECT id, question, answer, relatedQuestions FROM FAQItem WHERE id = :id")
    fun getFaq(id: Int): LiveData<FAQItem>

    /**
     * Room expands the array into one bind parameter per element; an empty array gives an empty IN
     * list and matches nothing.
     */
    @Query("SELECT id, question, answer, relatedQuestions, groupId FROM FAQItem WHERE id IN (:ids)")
    fun getRelatedFAQs(ids: IntArray): LiveData<List<FAQItem>>

    /**
     * search is bound and then wrapped in % on both sides with ||, so "park" matches any question
     * or answer containing it. SQLite LIKE ignores ASCII case, and any % or _ inside search also
     * acts as a wildcard.
     */
    @Query("SELECT id, question, answer, relatedQuestions, groupId FROM FAQItem " +
            "WHERE question LIKE '%'||:search||'%' OR answer LIKE '%'||:search||'%'")
    fun searchFAQs(search: String): LiveData<List<FAQItem>>

    @Query("SELECT id, question, answer, relatedQuestions, groupId FROM FAQItem")
    suspend fun getFaqItemsDirect(): List<FAQItem>
}

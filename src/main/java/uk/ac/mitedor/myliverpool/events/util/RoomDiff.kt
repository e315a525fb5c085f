package uk.ac.mitedor.myliverpool.events.util

/**
 * Class for comparing a List of (unique) [objects][T] retrieved from the MyLiverpool web service
 * with those cached in the app database.
 *
 * To use, create a class which implements [Checker]:
 *
 * ~~~
class MyDiff : RoomDiff.Checker<Schedule> {
    override fun arePrimaryKeysTheSame(old: Schedule, new: Schedule): Boolean = old.id == new.id
    override fun areContentsTheSame(old: Schedule, new: Schedule): Boolean = old == new
}
 * ~~~
 *
 * Then to find the differences:
 *
 * ~~~
var diffResult = RoomDiff(MyDiff()).findChanges(oldList, newList)
 * ~~~
 *
 * @property[checker] The [Checker] object to compare the lists.
 */
class RoomDiff<T>(val checker: Checker<T>) {

    /**
     * This class contains the list of changes identified between the lists.
     * @property[insert] The list of entities to insert.
     * @property[update] The list of entities to update.
     * @property[delete] The list of entities to delete.
     */
    data class DiffResult<out T>(val insert: List<T>, val update: List<T>, val delete: List<T>)

    /**
     * Implement equivalent methods for the array elements.
     */
    interface Checker<T> {
        /**
         * Return `true` if the two items have the same primary key.
         * @param old The list item to compare for differences.
         * @param new The list item to compare for differences.
         * @return Whether the list objects represent the same primary key.
         */
        fun arePrimaryKeysTheSame(old: T, new: T): Boolean

        /**
         * Returns `true` if the two items have the same contents.
         * @param old The list item to compare for differences.
         * @param new The list item to compare for differences.
         * @return Whether the list objects have the same content.
         */
        fun areContentsTheSame(old: T, new: T): Boolean
    }

    /**
     * Compares the [fromDatabase] list with the [fromWebService] list for entries which should be
     * inserted, updated or deleted.
     * @param fromDatabase The list of items from the database.
     * @param fromWebService The list of items from the MyLiverpool web service.
     * @return A [DiffResult] object containing the entities to add, update and delete.
     */
    fun findChanges(fromDatabase: List<T>, fromWebService: List<T>): DiffResult<T> {
        // Find entities to delete
        val delete: MutableList<T> = ArrayList()
        // Each database item is checked against every web service item, so the cost is O(n·m). The
        // same applies to the insert and update passes below.
        fromDatabase.forEach { oldItem ->
            var found = false
            for (newItem in fromWebService) {
                // Only primary keys decide presence here. An item whose key still appears in the
                // web service list is kept, even when its contents differ.
                if (checker.arePrimaryKeysTheSame(oldItem, newItem)) {
                    found = true
                    break
                }
            }

            // This returns from the lambda for this item only. The outer forEach carries on with
            // the next database item.
            if (found) return@forEach
            delete.add(oldItem)
        }

        // Find entities to insert
        val insert: MutableList<T> = ArrayList()
        fromWebService.forEach { newItem ->
            var found = false
            for (oldItem in fromDatabase) {
                // Arguments are passed as (new, old) here, the reverse of the delete pass. A
                // Checker whose key test is not symmetric would give inconsistent insert and
                // delete results.
                if (checker.arePrimaryKeysTheSame(newItem, oldItem)) {
                    found = true
                    break
                }
            }

            if (found) return@forEach
            insert.add(newItem)
        }

        // Find entities to update
        val update: MutableList<T> = ArrayList()
        fromWebService.forEach { newItem ->
            val oldItem = fromDatabase.firstOrNull { checker.arePrimaryKeysTheSame(newItem, it) } ?: return@forEach
            if (checker.areContentsTheSame(oldItem, newItem)) return@forEach
            // The web service version is recorded, because it holds the contents to write. Items
            // with unchanged contents never appear in any list.
            update.add(newItem)
        }

        // If both lists are empty, all three result lists are empty. Duplicate keys in
        // fromWebService can put the same key into insert or update more than once.
        return DiffResult(insert, update, delete)
    }
}

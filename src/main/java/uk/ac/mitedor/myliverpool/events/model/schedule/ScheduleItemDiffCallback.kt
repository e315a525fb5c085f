/*
 * Supplies DiffUtil with the old list and a new Schedule, matching items by id and then comparing
 * the contents of matched items.
 */
package uk.ac.mitedor.myliverpool.events.model.schedule

import androidx.recyclerview.widget.DiffUtil

class ScheduleItemDiffCallback(val old: List<ScheduleItem>, val new: Schedule) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition].id == new[newItemPosition].id

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    /**
     * The data class toString covers every constructor property, so flipping inPlanner or
     * ticketBooked alone marks the item changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // .toString() forces it to compare the actual data contained in the objects
        return old[oldItemPosition].toString() == new[newItemPosition].toString()
    }

}

package uk.ac.mitedor.myliverpool.events.model

import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

/**
 * This filter allows only schedule entries where the start date matches the date
 * being filtered for
 */

class DateFilter<T:ScheduleItem>(private val date:String):EventFilter<T> {
    override fun filter(items:List<T>):List<T> {
        // Untimed entries are dropped first; startDate is compared as an exact string, so both
        // must use one format.
        return items.filter { it.time !== null }.filter { it.time?.startDate == date }
    }
}

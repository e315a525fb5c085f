package uk.ac.mitedor.myliverpool.events.model

import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

/**
 * This filter allows only those entries when the time is null
 */

class NoDateFilter<T:ScheduleItem>: EventFilter<T> {
    override fun filter(items: List<T>): List<T> {
        // This is the complement of DateFilter, keeping exactly the entries it drops for having no
        // time.
        return items.filter { it.time == null }
    }
}

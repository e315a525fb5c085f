package uk.ac.mitedor.myliverpool.events.model

import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

/**
 * Picks out the schedule items whose event type matches [type]
 *
 * @property type a [String] representing the type of week we want to filter in
 */
class WeekFilter(private val type: String) : EventFilter<ScheduleItem>
{
    override fun filter(items: List<ScheduleItem>): List<ScheduleItem> =
        items.filter{ it.eventType == type }
}

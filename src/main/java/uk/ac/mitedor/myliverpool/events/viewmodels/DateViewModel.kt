/*
 * Declares a view model contract that exposes observable dates and date filters, plus a method
 * that sets a filter at a given position.
 */
package uk.ac.mitedor.myliverpool.events.viewmodels

import androidx.lifecycle.LiveData

import uk.ac.mitedor.myliverpool.events.model.EventFilter
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

interface DateViewModel {
    val dates: LiveData<List<String>>
    val dateFilters: LiveData<List<EventFilter<ScheduleItem>>>

    fun setDateFilter(filter: EventFilter<ScheduleItem>, position: Int)
}

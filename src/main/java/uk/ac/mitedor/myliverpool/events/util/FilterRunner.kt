/*
 * Applies EventFilter collections to schedule items. runExclusiveFilters chains filters, so each
 * one narrows the previous result. runFilters groups filters by kind. Academic filters are unioned
 * first; then the week, international, residential and date filters narrow the result in turn. Any
 * remaining filters are then unioned over what is left. After each union, items are deduplicated
 * by id. testItem reports whether one item survives runFilters.
 */
package uk.ac.mitedor.myliverpool.events.util

import uk.ac.mitedor.myliverpool.events.model.AcademicFilter
import uk.ac.mitedor.myliverpool.events.model.DateFilter
import uk.ac.mitedor.myliverpool.events.model.EventFilter
import uk.ac.mitedor.myliverpool.events.model.HasCategories
import uk.ac.mitedor.myliverpool.events.model.InternationalFilter
import uk.ac.mitedor.myliverpool.events.model.NoDateFilter
import uk.ac.mitedor.myliverpool.events.model.NullFilter
import uk.ac.mitedor.myliverpool.events.model.ResidentialFilter
import uk.ac.mitedor.myliverpool.events.model.WeekFilter
import uk.ac.mitedor.myliverpool.events.model.schedule.ScheduleItem

class FilterRunner {
    companion object {
        fun testItem(item: ScheduleItem, filters: Collection<EventFilter<ScheduleItem>>): Boolean {
            return runFilters(listOf(item), filters).isNotEmpty()
        }

        fun <T : HasCategories> runExclusiveFilters(items: List<T>, filters: Collection<EventFilter<T>>): List<T> {
            var result = items
            for (filter in filters) {
                result = filter.filter(result)
            }
            return result
        }

        fun runFilters(
            data: List<ScheduleItem>,
            filters: Collection<EventFilter<ScheduleItem>>
        ): List<ScheduleItem> {
            // With no filters, the input list is returned unchanged.
            if (filters.isEmpty()) return data
            var result = data

            // Only the first filter of each of these kinds is used, and a missing kind becomes a
            // NullFilter.
            val dateFilter = filters.firstOrNull { it is DateFilter || it is NoDateFilter } ?: NullFilter()
            val weekFilter = filters.firstOrNull { it is WeekFilter } ?: NullFilter()
            val internationalFilter = filters.firstOrNull { it is InternationalFilter } ?: NullFilter()
            val academicFilter = filters.filterIsInstance<AcademicFilter<ScheduleItem>>()
            val residentialFilter = filters.firstOrNull { it is ResidentialFilter } ?: NullFilter()

            // An item is kept if any academic filter keeps it: filters keeping {a,b} and {b,c}
            // give {a,b,c}.
            if (academicFilter.isNotEmpty()) {
                val cache = ArrayList<ScheduleItem>()
                for (ac in academicFilter) {
                    cache.addAll(ac.filter(result))
                }
                result = cache.distinctBy { it.id }
            }

            result = residentialFilter.filter(internationalFilter.filter(weekFilter.filter(result)))
            result = dateFilter.filter(result)

            val rest = filters.filter {
                it !is DateFilter &&
                        it !is NoDateFilter &&
                        it !is WeekFilter &&
                        it !is AcademicFilter &&
                        it !is ResidentialFilter &&
                        it !is InternationalFilter
            }
            // With no other filters the narrowed list is returned. Otherwise an item survives if
            // any one remaining filter keeps it.
            if (rest.isEmpty()) return result

            val others = ArrayList<ScheduleItem>()
            for (f in rest) {
                val t = f.filter(result)
                others.addAll(t)
            }

            return others.distinctBy { it.id }
        }
    }
}

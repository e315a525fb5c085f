/*
 * Reconciles the locally stored events with the list fetched from the web service, then clears the
 * updating flag. On success it matches events by eventId into new, changed and removed sets, and
 * sets reCache when any set is non-empty. It then writes each set through the events DAO and keeps
 * planner and calendar entries in step. Any other result leaves the database untouched.
 */
package uk.ac.mitedor.myliverpool

import uk.ac.mitedor.myliverpool.data.toCalendarItem

suspend fun MyLiverpoolRepo.syncEvents() {
    when (val result = webService.getEvents()) {
        is ApiResult.Success -> {
            val returned = result.result

            // The stored list is read once before any writes, so every later planner check sees
            // the state from before this sync.
            val current = database.eventsDao().getEvents()

            // Compulsory events that no longer pass the test are taken out of the planner
            current.filter { it.compulsory }.forEach {
                if (!testEvent(it)) addToPlanner(it.eventId, false)
            }

            val new = returned.filter { a -> !current.any { it.eventId == a.eventId } }
            // Same id with a different stamp, e.g. id 5 stored at 100 and returned at 120, counts
            // as changed; matching stamps are skipped.
            val changed =
                returned.filter { a -> current.any { it.eventId == a.eventId && it.lastModified != a.lastModified } }
            val removed = current.filter { a -> !returned.any { it.eventId == a.eventId } }

            if (new.isNotEmpty() || changed.isNotEmpty() || removed.isNotEmpty()) reCache =
                true

            new.forEach {
                database.eventsDao().addEvent(it)
                if (it.compulsory && testEvent(it)) {
                    database.eventsDao().addToPlanner(it.eventId, true)
                }
            }
            changed.forEach {
                database.eventsDao().updateEvent(it)
                if (current.firstOrNull { a -> a.eventId == it.eventId }?.inPlanner == true
                ) {
                    database.eventsDao().addToPlanner(it.eventId, true)
                    // The calendar item is removed and added again so it carries the updated event
                    // fields.
                    calendarSync.removeItem(it.toCalendarItem())
                    calendarSync.addItem(it.toCalendarItem())
                }
            }
            removed.forEach {
                database.eventsDao().deleteEvent(it)
                if (it.inPlanner) calendarSync.removeItem(it.toCalendarItem())
            }
            // Runs over every returned compulsory event, not only new or changed ones.
            returned.filter { it.compulsory }.forEach {
                if (testEvent(it)) {
                    database.eventsDao().addToPlanner(it.eventId, true)
                }
            }
        }
        else -> {
        }
    }
    // Reached after a failed fetch as well.
    updating = false
}

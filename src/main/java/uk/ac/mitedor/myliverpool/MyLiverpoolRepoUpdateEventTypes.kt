/*
 * Replaces the stored event types with fetched ones, leaving them untouched when the fetch fails.
 */
package uk.ac.mitedor.myliverpool

import uk.ac.mitedor.myliverpool.data.EventType

suspend fun MyLiverpoolRepo.updateEventTypes() {
    val result = webService.getEventTypes()
    if (result !is ApiResult.Success)
        return

    val dao = database.eventsDao()
    dao.clearTypes()
    // The array form feeds the vararg insert.
    val types = (result.result as Collection<EventType>).toTypedArray()
    database.eventsDao().addTypes(*types)
}

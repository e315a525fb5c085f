/*
 * Replaces the stored event categories with fetched ones; a failed fetch returns early and leaves
 * them untouched.
 */
package uk.ac.mitedor.myliverpool

import uk.ac.mitedor.myliverpool.data.EventCategory

suspend fun MyLiverpoolRepo.updateEventCategories() {
    val result = webService.getEventCategories()
    if (result !is ApiResult.Success)
        return

    val dao = database.eventsDao()
    dao.clearCategory()
    // Turned into an array so it can be spread into the vararg insert below.
    val categorys = (result.result as Collection<EventCategory>).toTypedArray()
    database.eventsDao().addCategories(*categorys)
}

/*
 * Refreshes stored event types from the web service, replacing the stored types with the fetched
 * list.
 */
package uk.ac.mitedor.myliverpool

import kotlinx.coroutines.CoroutineScope

private class UpdateEventTypesTask(private val repo: MyLiverpoolRepo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val eventTypesRes = repo.webService.getEventTypes()
        // Only a successful response clears the stored types, so a failed fetch leaves the old
        // ones in place.
        if (eventTypesRes is ApiResult.Success) {
            repo.database.eventsDao().clearTypes()
            repo.database.eventsDao().addTypes(*(eventTypesRes.result.toTypedArray()))
        }
    }
}

/*
 * Refreshes stored residences from the web service by clearing them and inserting the fetched
 * list.
 */
package uk.ac.mitedor.myliverpool

import kotlinx.coroutines.CoroutineScope

private class UpdateResidencesTask(
        private val repo: MyLiverpoolRepo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val residencesRes = repo.webService.getResidences()
        // Any non-success result returns without touching the stored residences.
        if (residencesRes is ApiResult.Success) {
            repo.database.eventsDao().clearResidences()
            repo.database.eventsDao().addResidences(*(residencesRes.result.toTypedArray()))
        }
    }
}

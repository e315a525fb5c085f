/*
 * Refreshes stored tags from the web service by clearing them and inserting the fetched list.
 */
package uk.ac.mitedor.myliverpool

import kotlinx.coroutines.CoroutineScope

private class UpdateTagsTask(private val repo: MyLiverpoolRepo) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val tagsRes = repo.webService.getTags()
        // Stored tags are only cleared after a successful fetch.
        if (tagsRes is ApiResult.Success) {
            repo.database.eventsDao().clearTags()
            repo.database.eventsDao().addTags(*(tagsRes.result.toTypedArray()))
        }
    }
}

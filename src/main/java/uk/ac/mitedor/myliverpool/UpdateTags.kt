/*
 * On ApiResult.Success, clears the stored tags and inserts the fetched ones; any other result
 * leaves storage unchanged.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.updateTags() {
    //TODO handle errors
    val result = webService.getTags()
    if (result is ApiResult.Success) {
        database.eventsDao().clearTags()
        val dao = database.eventsDao()
        dao.addTags(*result.result.toTypedArray())
    }
}

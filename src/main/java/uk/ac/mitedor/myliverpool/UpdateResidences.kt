/*
 * On ApiResult.Success, clears the stored residences and inserts the fetched list; any other
 * result leaves storage unchanged.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.updateResidences() {
    //TODO handle errors
    val result = webService.getResidences()
    if (result is ApiResult.Success) {
        database.eventsDao().clearResidences()
        val dao = database.eventsDao()
        dao.addResidences(*result.result.toTypedArray())
    }
}

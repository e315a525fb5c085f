/*
 * Replaces the stored checklists with the fetched list; a failed fetch leaves the old rows in
 * place.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.updateChecklists() {
    val result = webService.getChecklists()
    if (result is ApiResult.Success) {
        database.checklistDao().deleteAllChecklists()
        database.checklistDao().addChecklists(result.result)
    }
}

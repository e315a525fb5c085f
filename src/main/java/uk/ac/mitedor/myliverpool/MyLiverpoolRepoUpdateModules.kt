/*
 * Replaces the stored modules with fetched ones, inserting one module per call; a failed fetch
 * leaves them as they are.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.updateModules() {
    val result = webService.getModules()
    if (result !is ApiResult.Success)
        return

    database.eventModulesDao().clearModules()
    for(module in result.result)
        database.eventModulesDao().addModule(module)
}

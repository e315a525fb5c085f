/*
 * Signing out calls the events DAO's deleteAllEvents; no other stored data is cleared here.
 */
package uk.ac.mitedor.myliverpool

suspend fun MyLiverpoolRepo.signOut() {
    database.eventsDao().deleteAllEvents()
}

/*
 * A suspend block that asks the repo for events matching the given criteria and posts the
 * resulting list to the LiveData.
 */
package uk.ac.mitedor.myliverpool

import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope

import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class FindEventsByCriteriaTask(
        private val result: MutableLiveData<List<MyLiverpoolEvent>>,
        private val repo: MyLiverpoolRepo,
        private val extra: SelectionCriteria
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val events = repo.findEvents(extra)
        // postValue works from a background thread, and observers receive the list on the main
        // thread.
        result.postValue(events)
    }
}

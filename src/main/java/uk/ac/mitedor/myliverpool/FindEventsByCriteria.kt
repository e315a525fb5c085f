/*
 * Runs findEvents with the given criteria and flags, then posts the list to result, which
 * postValue allows from a background coroutine.
 */
package uk.ac.mitedor.myliverpool

import androidx.lifecycle.MutableLiveData

import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

suspend fun MyLiverpoolRepo.findEventsByCriteria(
    result: MutableLiveData<List<MyLiverpoolEvent>>,
    extra: SelectionCriteria,
    matchAny: Boolean,
    includePast: Boolean
) {
    val results = findEvents(extra, matchAny, includePast)
    result.postValue(results)
}

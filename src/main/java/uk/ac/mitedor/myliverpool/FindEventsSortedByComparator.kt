/*
 * Orders events by ascending start datetime, with nulls first; each argument is cast, so
 * non-events throw.
 */
package uk.ac.mitedor.myliverpool

import kotlin.comparisons.compareValues

import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class FindEventsSortedByComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T) = compareValues((o as MyLiverpoolEvent).startDatetime,
        (o1 as MyLiverpoolEvent).startDatetime)
}

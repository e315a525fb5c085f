/*
 * Orders events ascending by startDatetime through compareValues, for use when sorting event
 * collections.
 */
package uk.ac.mitedor.myliverpool

import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class EventStartComparator : Comparator<MyLiverpoolEvent> {
    override fun compare(o: MyLiverpoolEvent, o1: MyLiverpoolEvent): Int {
        return compareValues(o.startDatetime, o1.startDatetime)
    }

}

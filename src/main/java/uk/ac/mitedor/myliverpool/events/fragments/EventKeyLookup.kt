/*
 * Maps a list index to the key that the key function derives from the event at that index.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent

class EventKeyLookup(private val key: (MyLiverpoolEvent) -> Any?, private val items: List<MyLiverpoolEvent>): (Int) -> Any? {
    override fun invoke(index: Int) =
            key(items[index])
}

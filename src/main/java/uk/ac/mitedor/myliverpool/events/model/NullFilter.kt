package uk.ac.mitedor.myliverpool.events.model

/**
 * This null filter performs no action on the source list
 * It is the identity function returning the same as was passed in
 */

class NullFilter<T:HasCategories> : EventFilter<T> {
    @Suppress("UNCHECKED_CAST")
    override fun filter(items:List<T>):List<T> {
        // The same list instance comes back, so changes to the source show through the result.
        return items as List<T>
    }
}

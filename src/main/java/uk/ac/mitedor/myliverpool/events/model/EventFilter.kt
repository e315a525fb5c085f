package uk.ac.mitedor.myliverpool.events.model

/**
 * This interface provides a common method to allow all types of event filter to be
 * consumed and used by a central filter method
 */

interface EventFilter<T> {
    /**
     * Method to apply the filter to the source list and return the filtered version
     * @param items the input list
     * @return the filtered output list
     */
    fun filter(items:List<T>):List<T>
}

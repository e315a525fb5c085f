package uk.ac.mitedor.myliverpool.events.model

/**
 * This filter removes all international events (those with category "International", or
 * "Overseas/Other" when the alternate name is used)
 * Leaves the list as is if isInternational is true
 */

class InternationalFilter<T: HasCategories> (private val isInternational:Boolean, private val
    useAlternateInternational: Boolean = false
) : EventFilter<T> {
    override fun filter(items: List<T>): List<T> {
        // For international users the same list instance comes back unchanged, not a copy.
        return if (isInternational) items else {
            // Only one name is removed per call: "Overseas/Other" survives unless the alternate
            // name is chosen.
            val alt = if (!useAlternateInternational) "International" else "Overseas/Other"
            items.filter {
                it.category != alt
            }
        }
    }

    override fun toString(): String {
        return "InternationalFilter: $isInternational"
    }
}

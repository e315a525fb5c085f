package uk.ac.mitedor.myliverpool.events.model

/**
 * A filter that removes accommodation events for students who do not live in halls
 *
 * For all [T] where [T] is a [HasCategories] do
 * @property inHalls a [Boolean] - True when the student lives in halls. False otherwise.
 * @see EventFilter
 */
class ResidentialFilter<T: HasCategories>(private val inHalls: Boolean) : EventFilter<T>
{
    override fun filter(items: List<T>): List<T> =
        if(!inHalls)
            /**
             * Only the item's category is trimmed, so padded values still match; the comparison
             * stays case-sensitive. Residents always get the full list unchanged.
             */
            items.filter { it.category.trim() != "Accommodation" }
        else
            items

    override fun toString(): String = "ResidentialFilter: $inHalls"
}

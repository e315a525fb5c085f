/*
 * A criteria block that copies only the dates from the stored criteria onto the one it receives.
 */
package uk.ac.mitedor.myliverpool

class FindEventsCriteria(private val extraCriteria: SelectionCriteria)
    : (SelectionCriteria) -> Unit {
    override fun invoke(criteria: SelectionCriteria) {
        criteria.dates = extraCriteria.dates
    }
}

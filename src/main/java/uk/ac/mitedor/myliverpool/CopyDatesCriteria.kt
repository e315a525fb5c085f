/*
 * Function value that overwrites a criteria object's dates with extraCriteria's dates, leaving its
 * other fields untouched.
 */
package uk.ac.mitedor.myliverpool

class CopyDatesCriteria(val extraCriteria: SelectionCriteria) : ((SelectionCriteria)->Unit) {
    override fun invoke(existingCriteria: SelectionCriteria) {
        existingCriteria.dates = this.extraCriteria.dates
    }
}

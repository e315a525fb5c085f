/*
 * Criteria modifier that leaves the criteria unchanged, for callers that need a function.
 */
package uk.ac.mitedor.myliverpool

object DefaultCriteriaNoOp : (SelectionCriteria) -> Unit {
    override fun invoke(criteria: SelectionCriteria) {
    }
}

package uk.ac.mitedor.myliverpool

/**
 * Empty criteria block. This doesn't add any further criteria.
 */
private object GetDefaultCriteriaEmptyBlock : (SelectionCriteria) -> Unit {
    /**
     * Leaves criteria unchanged, so only the default criteria apply.
     */
    override fun invoke(criteria: SelectionCriteria) {}
}

package uk.ac.mitedor.myliverpool.events.model

/**
 * This filter removes events whose category is "Academic" (or "Department" when the alternate
 * name is used) unless their sub-categories include the given department
 */
class AcademicFilter<T: HasCategories> (private val department: String, private val useAlternateName: Boolean =
        false) : EventFilter<T> {
    override fun filter(items: List<T>): List<T> {
        // Only the chosen name is filtered; with the alternate name, "Academic" events pass
        // untouched.
        val cat = if (!useAlternateName) "Academic" else "Department"
        // The sub-categories are split on bare commas, so a space after a comma stops an exact
        // match with the department.
        return items.filter { e -> e.category != cat || e.subCategories.split(",").contains(department)}
    }

    override fun toString(): String {
        return "AcademicFilter: $department"
    }
}

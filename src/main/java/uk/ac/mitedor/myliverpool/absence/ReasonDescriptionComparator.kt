/*
 * Compares reasons so the reasons list can be sorted before display.
 */
package uk.ac.mitedor.myliverpool.absence

import uk.ac.mitedor.myliverpool.timetables.model.Reason

// Sorts reasons by their description
internal class ReasonDescriptionComparator : Comparator<Reason> {
    /**
     * The order is plain String order, so it is case-sensitive and uppercase sorts before
     * lowercase.
     */
    override fun compare(a: Reason, b: Reason): Int = compareValues(
        a.reasonDescription,
        b.reasonDescription
    )
}

/*
 * Toggles the fragment's event in the planner, reading inPlanner at each call.
 */
package uk.ac.mitedor.myliverpool.events.fragments

internal class PlannerToggle1(private val fragment: ViewEventFragment) : () -> Unit {
    override fun invoke() {
        fragment.addToPlanner(fragment.event, !fragment.event.inPlanner)
    }
}

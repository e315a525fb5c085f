/*
 * Header texts, each with a version; the title has a %s slot.
 */
package uk.ac.mitedor.myliverpool.events.util

enum class HeaderMessage(val version: Int, val title: String, val body: String) {
    Launch(
        1,
        "Events for %s will be shown.",
        "Compulsory events will be added to your planner."
    )
}

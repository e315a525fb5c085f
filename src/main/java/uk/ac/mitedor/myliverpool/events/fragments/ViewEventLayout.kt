package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState

/**
 * State of the event screen's layout that the map loader writes: the route text under the address.
 */
internal object ViewEventLayout {
    fun setLocationText(state: MutableState<String>, text: String) {
        state.value = text
    }
}

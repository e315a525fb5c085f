/*
 * Carries the two string arguments that open the event group screen, a JSON selection-criteria
 * string and a title, and converts them to and from a Bundle or a SavedStateHandle. Both readers
 * fall back to the declared defaults, "{}" and "Events", when a key is absent. They throw
 * IllegalArgumentException when the key is present but holds null. The writers always store both
 * keys, so a round trip through either container gives back equal values.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EventGroupFragmentArgs(
    val selectionCriteria: String = "{}",
    val title: String = "Events"
) : NavArgs {
    /**
     * Writes both keys even when they still hold their default values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectionCriteria", this.selectionCriteria)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("selectionCriteria", this.selectionCriteria)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventGroupFragmentArgs {
            // Sets the class loader before any read so the bundle unparcels its contents with this
            // class's loader.
            bundle.classLoader = EventGroupFragmentArgs::class.java.classLoader
            val __selectionCriteria : String?
            if (bundle.containsKey("selectionCriteria")) {
                __selectionCriteria = bundle.getString("selectionCriteria")
                // A key that is present but null is rejected rather than replaced by the default,
                // which keeps both constructor arguments non-null.
                if (__selectionCriteria == null) {
                    throw IllegalArgumentException("Argument \"selectionCriteria\" is marked as non-null but was passed a null value.")
                }
            } else {
                __selectionCriteria = "{}"
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = "Events"
            }
            return EventGroupFragmentArgs(__selectionCriteria, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EventGroupFragmentArgs {
            val __selectionCriteria : String?
            if (savedStateHandle.contains("selectionCriteria")) {
                __selectionCriteria = savedStateHandle["selectionCriteria"]
                if (__selectionCriteria == null) {
                    throw IllegalArgumentException("Argument \"selectionCriteria\" is marked as non-null but was passed a null value")
                }
            } else {
                __selectionCriteria = "{}"
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                __title = "Events"
            }
            return EventGroupFragmentArgs(__selectionCriteria, __title)
        }
    }
}

/*
 * Holds the integer event id passed to the view-event screen and converts it to and from a Bundle
 * or a SavedStateHandle under the key "eventId". When the key is absent, either reader gives -1,
 * which matches the constructor default.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ViewEventFragmentArgs(
    val eventId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("eventId", this.eventId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("eventId", this.eventId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewEventFragmentArgs {
            // The Bundle uses this class loader when it unparcels its contents, so it is set
            // before any value is read.
            bundle.classLoader = ViewEventFragmentArgs::class.java.classLoader
            val __eventId : Int
            // A missing key falls back to -1. For example, an empty Bundle yields
            // ViewEventFragmentArgs(-1).
            if (bundle.containsKey("eventId")) {
                __eventId = bundle.getInt("eventId")
            } else {
                __eventId = -1
            }
            return ViewEventFragmentArgs(__eventId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ViewEventFragmentArgs {
            val __eventId : Int?
            if (savedStateHandle.contains("eventId")) {
                __eventId = savedStateHandle["eventId"]
                // A key that is present but mapped to null is rejected instead of being defaulted,
                // because eventId is a non-null Int.
                if (__eventId == null) {
                    throw IllegalArgumentException("Argument \"eventId\" of type integer does not support null values")
                }
            } else {
                __eventId = -1
            }
            return ViewEventFragmentArgs(__eventId)
        }
    }
}

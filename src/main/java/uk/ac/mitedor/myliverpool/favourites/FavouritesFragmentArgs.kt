/*
 * Holds the two navigation arguments for the favourites screen, with defaults of "events" and
 * false, and moves them to and from a Bundle or a SavedStateHandle under the same keys "type" and
 * "calView". When reading, a missing key takes its default, but a key that is present with a null
 * value is rejected.
 */
package uk.ac.mitedor.myliverpool.favourites

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FavouritesFragmentArgs(
    val type: String = "events",
    val calView: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("type", this.type)
        result.putBoolean("calView", this.calView)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("type", this.type)
        result.set("calView", this.calView)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavouritesFragmentArgs {
            // Set before any read so that values are unparcelled with this class's loader.
            bundle.classLoader = FavouritesFragmentArgs::class.java.classLoader
            val __type : String?
            __type = if (bundle.containsKey("type")) {
                bundle.getString("type")
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                "events"
            }
            val __calView : Boolean
            __calView = if (bundle.containsKey("calView")) {
                // getBoolean yields a primitive, so no null check is possible here, unlike the
                // handle path below.
                bundle.getBoolean("calView")
            } else {
                false
            }
            return FavouritesFragmentArgs(__type, __calView)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FavouritesFragmentArgs {
            val __type : String?
            __type = if (savedStateHandle.contains("type")) {
                savedStateHandle["type"]
                    ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
            } else {
                "events"
            }
            val __calView : Boolean?
            __calView = if (savedStateHandle.contains("calView")) {
                // A handle can store null under a key, so a null stored for calView throws instead
                // of falling back to false.
                savedStateHandle["calView"]
                    ?: throw IllegalArgumentException("Argument \"calView\" of type boolean does not support null values")
            } else {
                false
            }
            return FavouritesFragmentArgs(__type, __calView)
        }
    }
}

/*
 * Carries one required search term between navigation destinations by writing it to, and reading
 * it back from, a Bundle or a SavedStateHandle under the key "searchTerm". Both readers throw
 * IllegalArgumentException when the key is absent or holds null, so the writers and readers must
 * keep the same key string.
 */
package uk.ac.mitedor.myliverpool.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SearchFragmentArgs(
    val searchTerm: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("searchTerm", this.searchTerm)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("searchTerm", this.searchTerm)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            // Sets this class's loader on the bundle before any value is read, so stored values
            // are unparcelled with it.
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            val __searchTerm : String?
            if (bundle.containsKey("searchTerm")) {
                __searchTerm = bundle.getString("searchTerm")
                // Only null is rejected here, so an empty string is still accepted as a search
                // term.
                if (__searchTerm == null) {
                    throw IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchTerm\" is missing and does not have an android:defaultValue")
            }
            return SearchFragmentArgs(__searchTerm)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchFragmentArgs {
            val __searchTerm : String?
            if (savedStateHandle.contains("searchTerm")) {
                // The key can exist while holding a stored null, which the check below turns into
                // an exception.
                __searchTerm = savedStateHandle["searchTerm"]
                if (__searchTerm == null) {
                    throw IllegalArgumentException("Argument \"searchTerm\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"searchTerm\" is missing and does not have an android:defaultValue")
            }
            return SearchFragmentArgs(__searchTerm)
        }
    }
}

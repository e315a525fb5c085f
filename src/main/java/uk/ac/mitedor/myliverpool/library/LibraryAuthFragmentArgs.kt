/*
 * Holds the one boolean navigation argument, returnOnSuccess, and converts it to and from a Bundle
 * or a SavedStateHandle under the key "returnOnSuccess". Both readers give false when the key is
 * absent, which matches the constructor default.
 */
package uk.ac.mitedor.myliverpool.library

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LibraryAuthFragmentArgs(
    val returnOnSuccess: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("returnOnSuccess", this.returnOnSuccess)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibraryAuthFragmentArgs {
            bundle.setClassLoader(LibraryAuthFragmentArgs::class.java.classLoader)
            val __returnOnSuccess : Boolean
            // An absent key falls back to false, so an empty Bundle gives the same result as
            // LibraryAuthFragmentArgs().
            if (bundle.containsKey("returnOnSuccess")) {
                __returnOnSuccess = bundle.getBoolean("returnOnSuccess")
            } else {
                __returnOnSuccess = false
            }
            return LibraryAuthFragmentArgs(__returnOnSuccess)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LibraryAuthFragmentArgs {
            val __returnOnSuccess : Boolean?
            if (savedStateHandle.contains("returnOnSuccess")) {
                __returnOnSuccess = savedStateHandle["returnOnSuccess"]
                // A key that is present but mapped to null throws instead of defaulting, unlike an
                // absent key. For example, a handle holding returnOnSuccess=null is rejected.
                if (__returnOnSuccess == null) {
                    throw IllegalArgumentException(
                        "Argument \"returnOnSuccess\" of type boolean does not support null " +
                                "values"
                    )
                }
            } else {
                __returnOnSuccess = false
            }
            return LibraryAuthFragmentArgs(__returnOnSuccess)
        }
    }
}

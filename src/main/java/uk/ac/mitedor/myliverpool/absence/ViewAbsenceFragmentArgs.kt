/*
 * Converts the single absenceId navigation argument between this typed object and a Bundle or
 * SavedStateHandle under the key "absenceId". Both from methods fall back to -1 when the key is
 * absent, matching the constructor default.
 */
package uk.ac.mitedor.myliverpool.absence

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ViewAbsenceFragmentArgs(
    val absenceId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("absenceId", this.absenceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("absenceId", this.absenceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAbsenceFragmentArgs {
            bundle.setClassLoader(ViewAbsenceFragmentArgs::class.java.classLoader)
            val __absenceId : Int
            // Checked first because getInt returns 0 for a missing key, which would differ from
            // the -1 default.
            if (bundle.containsKey("absenceId")) {
                __absenceId = bundle.getInt("absenceId")
            } else {
                __absenceId = -1
            }
            return ViewAbsenceFragmentArgs(__absenceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ViewAbsenceFragmentArgs {
            val __absenceId : Int?
            if (savedStateHandle.contains("absenceId")) {
                __absenceId = savedStateHandle["absenceId"]
                // A key that is present but holds null is rejected, not defaulted to -1.
                if (__absenceId == null) {
                    throw IllegalArgumentException("Argument \"absenceId\" of type integer does not support null values")
                }
            } else {
                __absenceId = -1
            }
            return ViewAbsenceFragmentArgs(__absenceId)
        }
    }
}

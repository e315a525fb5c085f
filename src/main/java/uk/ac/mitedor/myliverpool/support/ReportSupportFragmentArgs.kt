/*
 * Holds the support screen's two navigation arguments, pageId and isStaff, and converts them to
 * and from a Bundle or a SavedStateHandle under the same keys. A key that is absent falls back to
 * 0 or false when it is read back.
 */
package uk.ac.mitedor.myliverpool.support

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults 0 and false match the fallbacks used when a key is missing from a Bundle or a
 * handle.
 */
data class ReportSupportFragmentArgs(
  val pageId: Int = 0,
  val isStaff: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("pageId", this.pageId)
    result.putBoolean("isStaff", this.isStaff)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["pageId"] = this.pageId
    result["isStaff"] = this.isStaff
    return result
  }

  companion object {
    /**
     * Each key is read only if present, so a bundle holding only isStaff=true yields pageId 0 and
     * isStaff true.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReportSupportFragmentArgs {
      bundle.setClassLoader(ReportSupportFragmentArgs::class.java.classLoader)
      val __pageId : Int
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getInt("pageId")
      } else {
        __pageId = 0
      }
      val __isStaff : Boolean
      if (bundle.containsKey("isStaff")) {
        __isStaff = bundle.getBoolean("isStaff")
      } else {
        __isStaff = false
      }
      return ReportSupportFragmentArgs(__pageId, __isStaff)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ReportSupportFragmentArgs {
      val __pageId : Int?
      if (savedStateHandle.contains("pageId")) {
        // A key that is present but holds null is rejected rather than defaulted. A handle with
        // pageId=null throws, while a handle without pageId gives 0.
        __pageId = savedStateHandle["pageId"]
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" of type integer does not support null values")
        }
      } else {
        __pageId = 0
      }
      val __isStaff : Boolean?
      if (savedStateHandle.contains("isStaff")) {
        __isStaff = savedStateHandle["isStaff"]
        if (__isStaff == null) {
          throw IllegalArgumentException("Argument \"isStaff\" of type boolean does not support null values")
        }
      } else {
        __isStaff = false
      }
      return ReportSupportFragmentArgs(__pageId, __isStaff)
    }
  }
}

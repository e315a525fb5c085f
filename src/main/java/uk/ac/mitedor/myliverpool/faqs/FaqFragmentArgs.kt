/*
 * Carries the FAQ screen's single pageTitle argument between navigation and the fragment,
 * converting it to and from a Bundle or a SavedStateHandle under the key "pageTitle". A missing
 * key gives an empty title. A key that is present but holds null is rejected with
 * IllegalArgumentException.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FaqFragmentArgs(
  val pageTitle: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("pageTitle", this.pageTitle)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageTitle", this.pageTitle)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FaqFragmentArgs {
      // The class loader is set so the bundle can unparcel its contents using this app's classes.
      bundle.classLoader = FaqFragmentArgs::class.java.classLoader
      val __pageTitle : String
      if (bundle.containsKey("pageTitle")) {
        __pageTitle = bundle.getString("pageTitle") ?:
            throw IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value.")
      } else {
        __pageTitle = ""
      }
      return FaqFragmentArgs(__pageTitle)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        FaqFragmentArgs {
      // This is declared nullable because the handle lookup can return null. After the null check
      // it is used as a non-null String.
      val __pageTitle : String?
      if (savedStateHandle.contains("pageTitle")) {
        __pageTitle = savedStateHandle["pageTitle"]
        if (__pageTitle == null) {
          throw IllegalArgumentException("Argument \"pageTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        __pageTitle = ""
      }
      return FaqFragmentArgs(__pageTitle)
    }
  }
}

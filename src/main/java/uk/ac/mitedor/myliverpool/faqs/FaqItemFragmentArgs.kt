/*
 * Carries the required faqItemId argument for the FAQ item screen, reading and writing it under
 * the key "faqItemId" in a Bundle or a SavedStateHandle. Unlike pageTitle, the id has no default,
 * so a missing key throws IllegalArgumentException, and in the SavedStateHandle path a stored null
 * throws too.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FaqItemFragmentArgs(
  val faqItemId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("faqItemId", this.faqItemId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("faqItemId", this.faqItemId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FaqItemFragmentArgs {
      bundle.classLoader = FaqItemFragmentArgs::class.java.classLoader
      val __faqItemId : Int
      // The containsKey check matters because getInt returns 0 for an absent key, which would pass
      // as a valid id.
      if (bundle.containsKey("faqItemId")) {
        __faqItemId = bundle.getInt("faqItemId")
      } else {
        throw IllegalArgumentException("Required argument \"faqItemId\" is missing and does not have an android:defaultValue")
      }
      return FaqItemFragmentArgs(__faqItemId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        FaqItemFragmentArgs {
      val __faqItemId : Int?
      if (savedStateHandle.contains("faqItemId")) {
        // The handle returns Int?, and after the null check it is used as a plain Int for the
        // constructor.
        __faqItemId = savedStateHandle["faqItemId"]
        if (__faqItemId == null) {
          throw IllegalArgumentException("Argument \"faqItemId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"faqItemId\" is missing and does not have an android:defaultValue")
      }
      return FaqItemFragmentArgs(__faqItemId)
    }
  }
}

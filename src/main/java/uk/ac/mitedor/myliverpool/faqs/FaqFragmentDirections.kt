/*
 * Builds the navigation action from the FAQ list to a single FAQ item, packing faqItemId into the
 * bundle that FaqItemFragmentArgs reads back. The private constructor leaves the companion factory
 * as the only way in.
 */
package uk.ac.mitedor.myliverpool.faqs

import android.os.Bundle
import androidx.navigation.NavDirections

class FaqFragmentDirections private constructor() {
  private data class ActionFaqFragmentToFaqItemFragment(
    val faqItemId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_faqFragment_to_faqItemFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("faqItemId", this.faqItemId)
        return result
      }
  }

  companion object {
    fun actionFaqFragmentToFaqItemFragment(faqItemId: Int): NavDirections =
        ActionFaqFragmentToFaqItemFragment(faqItemId)
  }
}

/*
 * Creates the navigation action from the absence fragment to the view-absence fragment. Callers
 * can only get it through the companion factory, which wraps the absence id (default -1) in a
 * private data class and returns it as a NavDirections.
 */
package uk.ac.mitedor.myliverpool.absence

import android.os.Bundle
import androidx.navigation.NavDirections
import uk.ac.mitedor.myliverpool.R

class AbsenceFragmentDirections private constructor() {
  private data class ActionAbsenceFragmentToViewAbsenceFragment(
    val absenceId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.action_absenceFragment_to_viewAbsenceFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("absenceId", this.absenceId)
        return result
      }
  }

  companion object {
    fun actionAbsenceFragmentToViewAbsenceFragment(absenceId: Int = -1): NavDirections =
        ActionAbsenceFragmentToViewAbsenceFragment(absenceId)
  }
}

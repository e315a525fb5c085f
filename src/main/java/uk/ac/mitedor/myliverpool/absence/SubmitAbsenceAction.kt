package uk.ac.mitedor.myliverpool.absence

import android.content.Context

/**
 * Submits the current absence through the view model.
 *
 */
internal class SubmitAbsenceAction(
  private val viewModel: AbsenceViewModel,
  private val ctx: Context,
) : () -> Unit {
  /**
   * Passes the captured context through on every call; the action holds no result.
   */
  override fun invoke() {
    viewModel.submitAbsence(ctx)
  }
}

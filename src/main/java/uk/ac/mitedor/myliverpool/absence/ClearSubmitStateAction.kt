/*
 * No-argument callback that forwards to the view model's clearSubmitState.
 */
package uk.ac.mitedor.myliverpool.absence

/**
 * @suppress
 *
 */
internal class ClearSubmitStateAction(
  private val viewModel: AbsenceViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.clearSubmitState()
  }
}

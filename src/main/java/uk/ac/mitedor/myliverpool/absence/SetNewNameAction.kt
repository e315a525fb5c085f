/*
 * Value-change callback that stores each incoming string in the shared newName state.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * @suppress
 *
 */
internal class SetNewNameAction(
  private val newName: MutableState<String>,
) : (String) -> Unit {
  override fun invoke(it: String) {
    newName.value = it
  }
}

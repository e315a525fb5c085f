/*
 * Callback that hides the logout dialog by clearing its shared visibility state.
 */
package uk.ac.mitedor.myliverpool.profile

import androidx.compose.runtime.MutableState

internal class LogoutDialogDismiss(
  private val showLogoutDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showLogoutDialog.value = false
  }
}

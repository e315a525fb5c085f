/*
 * Keeps one composable lambda for an all-day label as a singleton val, created once and reused.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsRecordAbsenceKt1 {
  /**
   * The RowScope receiver means it can only be called inside row-scoped content.
   */
  val allDayLabel: @Composable RowScope.() -> Unit =
      @Composable {
        Text(
            text = "All Day",
            style = MaterialTheme.typography.body1
        )
      }
}

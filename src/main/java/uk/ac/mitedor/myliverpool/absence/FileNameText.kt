/*
 * Composable wrapper that renders a fixed file name as body1 text at half opacity, and is called
 * like a function from composable code.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * Displays the name of a file at half alpha.
 *
 */
internal class FileNameText(private val fileName: String) {
  @Composable
  operator fun invoke() = Text(
    text = fileName,
    modifier = Modifier.alpha(alpha = 0.5f),
    style = MaterialTheme.typography.body1
  )
}

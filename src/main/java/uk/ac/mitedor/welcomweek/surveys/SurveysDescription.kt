package uk.ac.mitedor.welcomweek.surveys

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shown in place of the survey rows when the user has no surveys to fill in.
 */
@Composable
fun SurveysDescription(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.padding(vertical = 28.dp),
        text = "You have no surveys to complete at the moment. Module surveys will appear here when they open.",
        style = MaterialTheme.typography.body2
    )
}

/*
 * Renders one row of the reasons list: the reason at the given index as tappable text on a rounded
 * surface background, followed by a spacer. The click handler comes from reasonItemClick, which
 * receives the view model and the shared text and dropdown states, so picking a row updates all of
 * them together.
 */
package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.timetables.model.Reason

internal class ReasonItemContent(
    private val reasonList: List<Reason>,
    private val viewModel: AbsenceViewModel,
    private val reasonDropdownState: MutableState<Boolean>,
    private val reasonText: MutableState<String>,
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index comes from items() with count set to reasonList.size, and both use the same
        // sorted list, so it stays within bounds.
        val reason = reasonList[index]
        // Modifier order matters: background covers the padded area, but clickable follows
        // padding, so only the inner text area responds to taps.
        Text(
            text = reason.reasonDescription,
            Modifier
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = MaterialTheme.shapes.medium,
                )
                .padding(12.dp)
                .clickable(
                    onClick = reasonItemClick(
                        viewModel,
                        reasonText,
                        reason,
                        reasonDropdownState
                    )
                ),
            style = MaterialTheme.typography.body1
        )
        // The 8dp spacer separates rows, since ReasonsLazyColumn gives the column no item spacing.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

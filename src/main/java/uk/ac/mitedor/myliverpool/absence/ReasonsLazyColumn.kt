package uk.ac.mitedor.myliverpool.absence

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import uk.ac.mitedor.myliverpool.timetables.model.Reason

/**
 * Column of selectable absence reasons. A tap sets the reason, closes the dropdown and updates the
 * shown text through reasonItemClick.
 */
@Composable
fun ReasonsLazyColumn(
    reasons: State<List<Reason>?>,
    viewModel: AbsenceViewModel,
    reasonDropdownState: MutableState<Boolean>,
    reasonText: MutableState<String>,
) = LazyColumn(
    content = ReasonsLazyListContent(
        reasons,
        viewModel,
        reasonDropdownState,
        reasonText
    )
)

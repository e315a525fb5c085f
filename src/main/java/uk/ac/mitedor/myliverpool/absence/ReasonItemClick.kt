package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState
import uk.ac.mitedor.myliverpool.timetables.model.Reason

/**
 * Item click handler
 */
internal fun reasonItemClick(viewModel: AbsenceViewModel, reasonText: MutableState<String>, reason: Reason, reasonDropdownState: MutableState<Boolean>)
    : () -> Unit = {
        reasonDropdownState.value = false
        reasonText.value = reason.reasonDescription
        viewModel.setReason(reason)
    }

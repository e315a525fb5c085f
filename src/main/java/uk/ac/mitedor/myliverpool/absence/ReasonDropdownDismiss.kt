package uk.ac.mitedor.myliverpool.absence

import androidx.compose.runtime.MutableState

/**
 * Dismiss the reason dropdown.
 */
internal fun reasonDropdownDismiss(reasonDropdownState: MutableState<Boolean>): () -> Unit = { reasonDropdownState.value = false }

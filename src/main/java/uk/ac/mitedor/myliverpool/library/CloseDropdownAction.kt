/*
 * Function object that collapses a dropdown by clearing its shared expanded flag.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.runtime.MutableState

class CloseDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}

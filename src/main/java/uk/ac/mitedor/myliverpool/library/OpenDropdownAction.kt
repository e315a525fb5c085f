/*
 * Function object that opens a dropdown by setting its shared expanded flag.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.runtime.MutableState

class OpenDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}

/*
 * Creates a new String state starting at "addInfo"; ApplySearchCriteria later sets such a state to
 * "results".
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SearchStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("addInfo")
    }
}

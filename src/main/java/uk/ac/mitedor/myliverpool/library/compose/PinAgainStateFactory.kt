/*
 * Creates a nullable String state that starts at null, so "nothing entered yet" is distinct from
 * an empty entry.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object PinAgainStateFactory : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}

/*
 * Factory producing a fresh String Compose state that starts empty, usable wherever a state
 * initializer lambda is expected.
 */
package uk.ac.mitedor.myliverpool.library.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object IdNumberStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}

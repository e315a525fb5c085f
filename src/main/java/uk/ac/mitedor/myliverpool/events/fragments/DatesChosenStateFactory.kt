/*
 * Produces a new observable Boolean state starting at false each time it is invoked.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DatesChosenStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}

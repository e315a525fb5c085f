/*
 * Returns a new Compose string state starting at "addInfo" on each invocation.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object DefaultSearchState: Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("addInfo")
    }
}

/*
 * Shows a "Sort by" text button that opens a two-item dropdown; choosing an item writes its sort
 * key into the second inner state of a remembered pair and closes the menu. Visibility hangs on
 * one remembered flag: the button sets it, and each item or a dismiss request clears it.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

@Composable
fun dropDownMenu() {

    val textfieldItems: MutableState<List<String>> = remember { mutableStateOf(listOf("My Books", "My Reservations")) }
    // Items write only through value.second.value, so the outer pair is never reassigned and the
    // chosen key lives in the inner state.
    val textFieldState: MutableState<Pair<MutableState<String>, MutableState<String>>> = remember { mutableStateOf(Pair(mutableStateOf("My Books"), mutableStateOf("Due Date"))) }

    // Remembered so the open or closed state survives recomposition; starting false keeps the menu
    // hidden until the button is pressed.
    val expanded = remember { mutableStateOf(false) }

    Box(Modifier) {
        //this text button opens the menu-------------
        TextButton(onClick = {
            expanded.value = true
        }) { Text("Sort by") }
        //----------------------------------------------------------------------------------

        //the DropDownMenu composable function----------------------------
        DropdownMenu(
            //by changing the value of "expanded" variable we manage its visibility
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            //each item sets the sorting value
                DropdownMenuItem(onClick = {
                    textFieldState.value.second.value = "DueDate"
                    expanded.value = false
                })
                {
                    Text(text = "Due Date")
                }
                DropdownMenuItem(onClick = {
                    textFieldState.value.second.value = "Title"
                    expanded.value = false
                })
                {
                    Text(text = "Title")
                }
            }
        }
    }

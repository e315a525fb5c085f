package uk.ac.mitedor.myliverpool.checklists.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.checklists.R
import uk.ac.mitedor.myliverpool.theming.R as ThemingR

//composable used for each item for the checklists
//layout: name of item, and the check markers corresponding to the boolean parameter
@Composable
internal fun ChecklistItem (checked: MutableState<Boolean>,
                   itemName: String){
        // Fixed 70dp height keeps every checklist row the same size however long the item name is.
        Card(modifier = Modifier
            .height(70.dp)
            .fillMaxWidth(),
            elevation = 4.dp,) {
            // Both children fill the card height and are centred vertically, so the name and the
            // tick line up.
            Row(modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically){
                // The name takes only the width it needs, and the inner row fills whatever space
                // is left.
                Text(modifier = Modifier.padding(16.dp),
                    text = itemName)
                //addition for checked marks
                Row(modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                    horizontalArrangement = Arrangement.End){
                    // Reads checked.value, so this item recomposes whenever the state changes.
                    val checkMark: @Composable (MutableState<Boolean>) -> Unit = {
                        if(it.value){
                            // The active tick comes from this module's resources and the hollow
                            // one from the theming module, so both modules must supply their
                            // drawables.
                            Image(painter = painterResource(id = R.drawable.tick_icon_active),
                                contentDescription = "Checked")
                        } else {
                            Image(painter = painterResource(id = ThemingR.drawable.tick_icon_hollow),
                                contentDescription = "UnChecked")
                        }
                    }
                    // Only displays the state; there is no click handling here, so toggling must
                    // be done by the caller.
                    checkMark(checked)
                }
            }
        }

}

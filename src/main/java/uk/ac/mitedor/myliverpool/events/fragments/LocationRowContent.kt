/*
 * Draws a composable row with a location icon and the event's location text, only while a flag
 * says the location should be shown. The text lives in a MutableState held by the instance and is
 * read during composition. Any later change to it therefore redraws the row without rebuilding the
 * object.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uk.ac.mitedor.myliverpool.events.R

class LocationRowContent(private val locationText: MutableState<String>) {
    @Composable
    operator fun invoke(showLocation: State<Boolean?>) {
        // Both null, which is the value before the state has loaded, and false hide the whole row,
        // so nothing takes up space.
        if (showLocation.value == true) {
            Row(
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 10.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
            ) {
                Image(
                        painter = painterResource(R.drawable.location_icon),
                        contentDescription = "location",
                        modifier = Modifier.padding(start = 5.dp, end = 10.dp, top = 0.dp, bottom = 0.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Reading value here subscribes this composition to the state, so writing a new
                // string into locationText updates the shown text.
                Text(locationText.value)
            }
        }
    }
}

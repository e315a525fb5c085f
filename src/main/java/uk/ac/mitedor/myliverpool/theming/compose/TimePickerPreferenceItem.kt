/*
 * Renders a time preference row: a label, the stored hour and minute, and a dialog for picking new
 * values. TimePickerPreferenceItem lays out the label and a divider and passes the State and
 * optional action to TimePickerPopup. The popup reads current only to show and seed values. Edits
 * stay in local hour and minute state until OK passes the pair to action.change. The shown time
 * changes only when the caller's State changes.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import uk.ac.mitedor.myliverpool.theming.R

/**
 * modifier is chained after fillMaxWidth, so callers can add to it but the column always starts
 * full width. The label takes a fixed 200dp, and the weighted spacer pushes the picker to the
 * right edge.
 */
@Composable
fun TimePickerPreferenceItem(
    label: String,
    current: State<Pair<Int, Int>>,
    modifier: Modifier = Modifier,
    action: PreferenceChangeAction<Pair<Int, Int>>? = null
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .then(modifier)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = label, modifier = Modifier.width(200.dp))
            Spacer(modifier = Modifier.weight(1f))
            TimePickerPopup(current = current, action = action)
        }
        MyLiverpoolTheme.MLDivider(modifier = Modifier.padding(top = 15.dp, bottom = 15.dp))
    }
}

@Composable
fun TimePickerPopup(current: State<Pair<Int, Int>>,
                    action: PreferenceChangeAction<Pair<Int, Int>>? = null) {
    Row(modifier = Modifier.wrapContentWidth(Alignment.End), verticalAlignment = Alignment.CenterVertically) {
        // hour and minute are remembered without a key, so they copy current only on first
        // composition. After that, changes to current reach them only through Cancel. They hold
        // the dialog's draft selection.
        var hour by remember { mutableStateOf(current.value.first) }
        var minute by remember { mutableStateOf(current.value.second) }

        var expanded by remember { mutableStateOf(false) }
        // Both list states live outside the dialog, so they keep their scroll position while it is
        // closed. Each time the dialog opens, scrollBy moves on from where the list last stood.
        val hourListState = rememberLazyListState()
        val minListState = rememberLazyListState()

        // Shows the saved value, not the draft. Minutes are padded to two digits and hours are
        // not, so (9, 5) reads 9:05 and (14, 30) reads 14:30.
        Text(
            text = "${current.value.first}:${current.value.second.toString().padStart(2, '0')}",
            modifier = Modifier.clickable { expanded = true },
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1
        )

        Image(
            painter = painterResource(id = R.drawable.arrow_icon),
            contentDescription = "Arrow",
            modifier = Modifier
                .clickable { expanded = true }
                .padding(start = 8.dp)
        )

        // The dialog is composed only while expanded. Dismissing it by tapping outside leaves the
        // draft hour and minute as they are, unlike Cancel, which resets them.
        if (expanded) {
            Dialog(onDismissRequest = { expanded = false }) {
                Column(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.background,
                            shape = MaterialTheme.shapes.medium
                        )
                        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp)
                ) {
                    Text(
                        text = "Select Time",
                        style = MaterialTheme.typography.h1,
                    )
                    Row(
                        modifier = Modifier.padding(8.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // This scroll is launched once each time the dialog opens, so choosing
                        // an hour or minute does not start the scroll again.
                        LaunchedEffect(Unit) {
                            // Offsets are in pixels, and scrolling stops at the list bounds. The
                            // large extra offset for hours 0 to 3 therefore runs toward the end of
                            // the list, where those hours repeat after the last 23. Which item is
                            // reached depends on density and item height.
                            hourListState.scroll {
                                if (hour <= 3) {
                                    // Closer to the end of the list scroll to the end
                                    scrollBy((hourListState.layoutInfo.viewportEndOffset + 24 * 100).toFloat())
                                } else {
                                    scrollBy((hourListState.layoutInfo.viewportEndOffset).toFloat())
                                }
                            }
                        }
                        LazyColumn(modifier = Modifier.height(200.dp), state = hourListState) {
                            // There are 57 rows, and index i shows (i + 21) mod 24. That gives 21
                            // to 23, two full runs of 0 to 23, then 0 to 5. For example, index 0
                            // is 21, index 3 is 0 and index 56 is 5.
                            items(9 + 24 * 2) { idx ->
                                val h = (idx + 24 - 3) % 24
                                // Every copy of the draft hour is starred and has no click
                                // handler. Tapping another number only changes the draft, not the
                                // stored value.
                                if (h == hour) {
                                    Text(
                                        text = "*${h}*",
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.fillMaxWidth().padding(8.dp)
                                    )
                                } else {
                                    Text(
                                        text = "$h",
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { hour = h }
                                            .padding(8.dp))
                                }
                            }
                        }
                        // As with the hour list, this runs once each time the dialog is
                        // opened.
                        LaunchedEffect(Unit) {
                            // Minutes 0 to 5 take the long scroll toward the end, where the list
                            // wraps back to 0 to 3. Other minutes scroll only by the viewport's
                            // start offset.
                            val closeEnough = 5
                            minListState.scroll {
                                if (minute <= closeEnough) {
                                    // Closer to the end of the list scroll to the end
                                    scrollBy((minListState.layoutInfo.viewportEndOffset + 60 * 100).toFloat())
                                } else {
                                    scrollBy((minListState.layoutInfo.viewportStartOffset).toFloat())
                                }
                            }
                        }
                        LazyColumn(
                            modifier = Modifier.height(200.dp),
                            state = minListState
                        ) {
                            // There are 129 rows, and index i shows (i + 55) mod 60. That gives 55
                            // to 59, two full runs of 0 to 59, then 0 to 3. Index 5 is the first 0
                            // and index 128 is 3.
                            items(9 + 60 * 2) { idx ->
                                val m = (idx + 60 - 5) % 60
                                // As with hours, each of the two or three copies of the draft
                                // minute is starred and cannot be clicked.
                                if (m == minute) {
                                    Text(
                                        text = "*${m}*",
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier.fillMaxWidth().padding(8.dp)
                                    )
                                } else {
                                    Text(
                                        text = "$m",
                                        textAlign = TextAlign.End,
                                        style = MaterialTheme.typography.body1,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable { minute = m }
                                            .padding(8.dp))
                                }
                            }
                        }
                    }
                    Row(
                        modifier = Modifier
                            .align(Alignment.End)
                            .padding(top = 16.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Cancel copies the saved pair back into the draft, so the next opening
                        // starts from it, and saves nothing.
                        Button(onClick = {
                            hour = current.value.first
                            minute = current.value.second
                            expanded = false
                        }, modifier = Modifier.padding(end = 8.dp)) {
                            Text("Cancel")
                        }
                        // OK hands the draft pair to action with null as the first argument. With
                        // no action it just closes, and the displayed time stays as current was.
                        Button(onClick = {
                            action?.change(null, Pair(hour, minute))
                            expanded = false
                        }) {
                            Text("OK")
                        }
                    }
                }
            }
        }
    }
}

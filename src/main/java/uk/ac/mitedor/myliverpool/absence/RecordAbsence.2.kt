package uk.ac.mitedor.myliverpool.absence

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import uk.ac.mitedor.myliverpool.events.util.setEndOfDay
import uk.ac.mitedor.myliverpool.events.util.startOfDay
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * Composable that presents a custom date range picker for selecting a date range. The
 * minimum date and maximum date for selection can be optionally specified. The selected
 * date range is reported through [onChange].
 *
 * @param initialStart The initial start date.
 * @param initialEnd The initial end date.
 * @param minDate The minimum date for selection.
 * @param maxDate The maximum date for selection.
 * @param modifier Modifier applied to the surrounding column.
 * @param onChange Callback invoked with the selected start and end times
 */
@Composable
fun DateRangePicker(
    initialStart: Long = 0,
    initialEnd: Long = 0,
    minDate: Long = 0,
    maxDate: Long = Long.MAX_VALUE,
    modifier: Modifier = Modifier,
    onChange: (Pair<Long, Long>) -> Unit,
) {
    // The validator and constraints are built from minDate and maxDate and shared by both rows, so
    // both dialogs limit selection to the same window.
    val validator = PickerDateValidator(minDate, maxDate)
    val constraints = CalendarConstraints.Builder().setValidator(validator).build()
    // The fixed English locale keeps the day/month/year text independent of the device language.
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    // View
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Start date:",
            modifier = Modifier.padding(top = 16.dp))

        // These are remembered without keys, so later changes to initialStart or initialEnd from
        // the caller do not reset a range the user has already picked.
        var startTimeMillis by remember { mutableStateOf(initialStart) }
        var endTimeMillis by remember { mutableStateOf(initialEnd) }
        val startDateTextState = remember {
            mutableStateOf(
                when (startTimeMillis) {
                    // A value of 0 means no date has been chosen yet, and the placeholder is shown
                    // instead of a formatted date.
                    0L -> "Please Select"
                    else -> {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = startTimeMillis
                        calendar.startOfDay()
                        dateFormatter.format(calendar.time)
                    }
                }
            )
        }
        val endDateTextState = remember {
            mutableStateOf(
                when (startTimeMillis) {
                    0L -> "Please Select"
                    else -> {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = endTimeMillis
                        calendar.startOfDay()
                        dateFormatter.format(calendar.time)
                    }
                }
            )
        }
        // This cast needs the composable to be hosted in an AppCompatActivity. Its
        // supportFragmentManager is what shows the dialog.
        val activity = LocalContext.current as AppCompatActivity
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The picker opens on the stored range, but each end is raised to at least the
                    // start of today. An unset value of 0 or a past date therefore opens on today,
                    // not on the epoch. Example: with startTimeMillis = 0, the first selected day
                    // is today at midnight.
                    val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
                        .setSelection(
                            androidx.core.util.Pair(
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    startTimeMillis
                                ),
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    endTimeMillis
                                )
                            )
                        )
                        .setCalendarConstraints(constraints)
                        .build()

                    // The tag only names the fragment. Both rows open the same range picker and
                    // update both the start and the end.
                    dateRangePicker.show(activity.supportFragmentManager, "start")

                    // The listener is attached after show(), but it only fires on a later positive
                    // click, so the order does not lose the selection. Each click builds a new
                    // dialog with its own listener.
                    dateRangePicker.addOnPositiveButtonClickListener { selection ->
                        val start = Calendar.getInstance()
                        start.timeInMillis = selection.first
                        start.startOfDay()
                        // The raw picker selection is stored and reported, not the start-of-day
                        // value from the calendar above. That adjustment only shapes the displayed
                        // text.
                        startTimeMillis = selection.first
                        startDateTextState.value = dateFormatter.format(start.time)

                        val end = Calendar.getInstance()
                        end.timeInMillis = selection.second
                        end.setEndOfDay()
                        // The end of day is applied only for formatting, so endTimeMillis stays
                        // the picker's own value for the last chosen day.
                        endTimeMillis = selection.second
                        endDateTextState.value = dateFormatter.format(end.time)

                        // onChange is invoked only on a confirmed selection. Dismissing or
                        // cancelling the dialog leaves the stored range and the text unchanged.
                        onChange(Pair(startTimeMillis, endTimeMillis))
                    }
                }
                .border(1.dp, MyLiverpoolTheme.textFieldBorderColor(), MaterialTheme.shapes.medium)
                .background(
                    MyLiverpoolTheme.textFieldBackgroundColor(),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text is kept to one line and ellipsised so the bordered field keeps a fixed
            // height.
            Text(
                text = startDateTextState.value,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Text(
            text = "End date:",
            modifier = Modifier.padding(top = 16.dp))

        // This row repeats the start row's behaviour, so tapping either row edits the whole range.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
                        .setSelection(
                            androidx.core.util.Pair(
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    startTimeMillis
                                ),
                                max(
                                    Calendar.getInstance().startOfDay().timeInMillis,
                                    endTimeMillis
                                )
                            )
                        )
                        .setCalendarConstraints(constraints)
                        .build()

                    dateRangePicker.show(activity.supportFragmentManager, "end")

                    dateRangePicker.addOnPositiveButtonClickListener { selection ->
                        val start = Calendar.getInstance()
                        start.timeInMillis = selection.first
                        start.startOfDay()
                        startTimeMillis = selection.first
                        startDateTextState.value = dateFormatter.format(start.time)

                        val end = Calendar.getInstance()
                        end.timeInMillis = selection.second
                        end.setEndOfDay()
                        endTimeMillis = selection.second
                        endDateTextState.value = dateFormatter.format(end.time)

                        onChange(Pair(startTimeMillis, endTimeMillis))
                    }
                }
                .border(1.dp, MyLiverpoolTheme.textFieldBorderColor(), MaterialTheme.shapes.medium)
                .background(
                    MyLiverpoolTheme.textFieldBackgroundColor(),
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = endDateTextState.value,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/*
 * Shows a modal date picker with three scrolling columns for day, month and year, and writes each
 * tap straight into the caller's Calendar held in date. The local values fromDay, fromMonth and
 * fromYear mirror that Calendar. They drive which entry is highlighted, how many days are listed
 * and where each column scrolls. Taps call set on the existing Calendar object and never assign a
 * new one to date.value. Both dismissing the dialog and pressing Ok call the same
 * onDismissRequest, and the picks already made stay in the Calendar.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

@Composable
fun DateDialog(date: MutableState<Calendar>, onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // The list is remembered but refilled with 1..maxDay on every recomposition below, so
        // items(count = days.size) always matches the selected month's length.
        val days: MutableList<Int> = remember { (1..31).toMutableList() }
        // Each name's position equals its zero-based Calendar.MONTH value, which the month click
        // handler relies on when it maps a name back through indexOf.
        val months: List<String> = remember {
            listOf(
                "Jan",
                "Feb",
                "Mar",
                "Apr",
                "May",
                "Jun",
                "Jul",
                "Aug",
                "Sep",
                "Oct",
                "Nov",
                "Dec"
            )
        }
        // Built once from the year at first composition, so 2020 gives 2010..2030, 21 entries;
        // picking another year does not recentre the range.
        val years: List<Int> = remember {
            (date.value.get(Calendar.YEAR) - 10..
                    date.value.get(Calendar.YEAR) + 10).toList()
        }
        val lazyDayState: LazyListState =
            rememberLazyListState(initialFirstVisibleItemIndex = date.value.get(Calendar.DAY_OF_MONTH))
        val lazyMonthState: LazyListState =
            rememberLazyListState(initialFirstVisibleItemIndex = date.value.get(Calendar.MONTH))
        val lazyYearState: LazyListState =
            rememberLazyListState(initialFirstVisibleItemIndex = date.value.get(Calendar.YEAR))
        // Seeded once from the Calendar and changed afterwards only by taps in this dialog; they
        // are not re-read if the caller puts a different Calendar into date.
        var fromDay by remember { mutableStateOf(date.value.get(Calendar.DAY_OF_MONTH)) }
        var fromMonth by remember { mutableStateOf(date.value.get(Calendar.MONTH)) }
        var fromYear by remember { mutableStateOf(date.value.get(Calendar.YEAR)) }
        // Calendar months are zero-based, so 1 is February
        val maxDay = when (fromMonth) {
            // For example, fromYear 2024 gives 29 and 2023 gives 28.
            1 -> if (fromYear % 4 == 0) 29 else 28
            // These are April, June, September and November in zero-based form.
            3, 5, 8, 10 -> 30
            else -> 31
        }
        // Shrinking the list does not change the Calendar. Picking a month clamps the chosen day
        // to that month's length; a year change does not, so Calendar's lenient handling decides
        // that result.
        days.clear()
        days.addAll((1..maxDay))
        // Scroll each column so that the selected value sits near the top
        LaunchedEffect(fromDay, fromMonth, fromYear) {
                // Runs whenever a selection changes, so any selection snaps all three
                // columns back around the chosen values. Day 15 scrolls to index 12, which holds
                // day 13, leaving two rows above the selected day.
                lazyDayState.scrollToItem(max(fromDay - 3, 0))
                // Months 0 and 1 both clamp to index 0, so January and February leave the column
                // at its top.
                lazyMonthState.scrollToItem(max(fromMonth - 2, 0))
                // Years are positioned by list index, not by value: for 2020 in 2010..2030 the
                // index is 10, so the column scrolls to 8. If the year were missing, indexOf would
                // give -1 and max clamps that to 0.
                lazyYearState.scrollToItem(max(years.indexOf(fromYear) - 2, 0))
            }

        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.background,
                    shape = MaterialTheme.shapes.medium
                )
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            Text(
                text = "Select date",
                style = MaterialTheme.typography.h1
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LazyColumn(
                    modifier = Modifier
                        .height(120.dp)
                        .padding(vertical = 0.dp, horizontal = 12.dp)
                        .width(40.dp),
                    state = lazyDayState
                ) {
                    // The count is read from days after it was refilled, so a switch from March to
                    // February drops the rows for days 29 to 31 on the same pass.
                    items(count = days.size, contentType = { null }) {
                        val day = days[it]
                        Text(
                            text = day.toString().padStart(length = 2, padChar = '0'),
                            modifier = Modifier.clickable {
                                // Only the day field changes here. Setting fromDay also restarts
                                // the scroll effect for all three columns.
                                fromDay = day
                                date.value.set(Calendar.DAY_OF_MONTH, day)
                            },
                            style = if (day == fromDay) MaterialTheme.typography.h3
                            else MaterialTheme.typography.body1
                        )

                    }
                }
                LazyColumn(
                    modifier = Modifier
                        .height(120.dp)
                        .padding(vertical = 0.dp, horizontal = 12.dp),
                    state = lazyMonthState
                ) {
                    items(count = months.size, contentType = { null }) {
                        val month = months[it]
                        Text(
                            text = month,
                            modifier = Modifier.clickable {
                                // Using indexOf on the tapped name turns it back into the
                                // zero-based month number stored in fromMonth.
                                fromMonth = months.indexOf(month)
                                // Setting day 1 before the month stops a lenient Calendar from
                                // rolling over: moving 31 March to April with the day kept would
                                // land on 1 May. Once the month is in place, getActualMaximum
                                // gives the new month's length. The old day is then clamped to
                                // that length, so 31 becomes 30 in April.
                                date.value.set(Calendar.DAY_OF_MONTH, 1)
                                date.value.set(Calendar.MONTH, fromMonth)
                                fromDay = min(fromDay, date.value.getActualMaximum(Calendar.DAY_OF_MONTH))
                                date.value.set(Calendar.DAY_OF_MONTH, fromDay)
                            },
                            style = if (months.indexOf(month) == fromMonth)
                                MaterialTheme.typography.h3
                            else MaterialTheme.typography.body1
                        )

                    }
                }
                LazyColumn(
                    modifier = Modifier
                        .height(120.dp)
                        .padding(vertical = 0.dp, horizontal = 12.dp)
                        .width(60.dp),
                    state = lazyYearState
                ) {
                    items(count = years.size, contentType = { null }) {
                        val year = years[it]
                        Text(
                            text = year.toString(),
                            modifier = Modifier
                                .clickable {
                                    // A new fromYear changes maxDay only while February is
                                    // selected, through the leap-year test above.
                                    fromYear = year
                                    date.value.set(Calendar.YEAR, year)
                                }
                                .fillMaxWidth(),
                            style = if (year == fromYear) MaterialTheme.typography.h3
                            else MaterialTheme.typography.body1,
                            textAlign = TextAlign.Center
                        )

                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Ok adds no step of its own, because every tap has already written into the Calendar;
            // the caller reads the chosen date from date.
            Button(
                onClick = onDismissRequest,
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
            ) {
                Text(text = "Ok")
            }
        }
    }
}

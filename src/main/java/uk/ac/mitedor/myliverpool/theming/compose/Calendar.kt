/*
 * Draws a calendar header in Compose: a Column aligned to the top start that holds one Row of
 * seven weekday labels, each set in the theme's subtitle1 style, plus a design-time preview.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import java.util.Calendar
import kotlin.Pair

/**
 * Calendar view for the specified elements. Only the weekday header row is drawn;
 * [items] and [selected] are not used.
 *
 * @param T type of element passed to callback
 */
@Composable
fun <T> CalendarView(items: List<Pair<Calendar, T>>, modifier: Modifier = Modifier, selected: (Calendar, List<T>) -> Unit) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
) {
    // SpaceEvenly shares out only the width the Row is given; with no size modifier here, the Row
    // takes the width of its labels.
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // The labels are fixed and start on Monday, whatever first day of the week the Calendar
        // locale would give.
        Text(
            text = "MON",
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = "TUE",
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = "WED",
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = "THU",
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = "FRI",
            style = MaterialTheme.typography.subtitle1
        )
        Text(
            text = "SAT",
            style = MaterialTheme.typography.subtitle1
        )
        // Sunday closes the row, so a week runs Monday to Sunday.
        Text(
            text = "SUN",
            style = MaterialTheme.typography.subtitle1
        )
    }
}

/**
 * The IDE preview tool renders this under MyLiverpoolTheme.WithTheme, so themed typography
 * resolves.
 */
@Preview(showBackground = true)
@Composable
fun testCalendarView() = MyLiverpoolTheme.WithTheme {
}

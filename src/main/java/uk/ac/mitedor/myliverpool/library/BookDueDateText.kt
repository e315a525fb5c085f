/*
 * Renders a loan's due-date line: it parses the string in dueDate into the caller's Calendar,
 * compares that with now, and builds one annotated string for a subtitle Text. An "Overdue: "
 * prefix in the alert style is added only for past dates.
 */
package uk.ac.mitedor.myliverpool.library

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.text.SimpleDateFormat
import java.util.Calendar
import uk.ac.mitedor.myliverpool.events.util.toAppString
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

@Composable
private fun BookDueDateText(dueDate: MutableState<String>, due: Calendar, parser: SimpleDateFormat, now: Calendar) {
    // This overwrites the time of the Calendar passed in, so the caller's object changes on every
    // composition. An unparseable string makes parse throw.
    due.time = parser.parse(dueDate.value)
    val text = buildAnnotatedString {
        if (due.before(now)) {
            withStyle(MyLiverpoolTheme.subtitleAlertStyle) {
                append("Overdue: ")
            }
        }
        // Only this part is uppercased, so the alert-styled prefix keeps its mixed case.
        append("Due on ${due.toAppString(true)}".uppercase())
    }
    Text(text, style = MaterialTheme.typography.subtitle1)
}

/*
 * Shows a loan's due date and marks it overdue when it lies before the supplied current time.
 */
package uk.ac.mitedor.myliverpool.library

import android.util.Log
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import java.text.SimpleDateFormat
import java.util.Calendar
import uk.ac.mitedor.myliverpool.events.util.toAppString
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

class DueDateTextContent(private val due: Calendar, private val parser: SimpleDateFormat, private val dueDate: State<String?>, private val now: Calendar) {

    @Composable
    operator fun invoke(dueDateTime: String?) {
        val date = dueDate.value.toString()
        Log.d("CROSSFADE", date)


        // Null or empty input renders nothing at all.
        if (dueDateTime != null && dueDateTime.isNotEmpty()) {
            Log.d("ITEM", "Time is $dueDateTime")
            // Overwrites the shared due Calendar on each call, and the string must match the
            // parser's pattern.
            due.time = parser.parse(dueDateTime)
            Log.d("ITEM", "Parsed time is " + due.time)

            val annotatedString = buildAnnotatedString {
                // Only a due time strictly before now gets the alert-styled prefix.
                if (due.before(now)) {
                    withStyle(MyLiverpoolTheme.subtitleAlertStyle) {
                        append("Overdue: ")
                    }
                }
                // Only the due text is uppercased; the "Overdue: " prefix keeps its case.
                append("Due on ${due.toAppString(true)}".uppercase())
            }
            Text(annotatedString, style = MaterialTheme.typography.subtitle1)
        }
    }
}

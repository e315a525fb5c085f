/*
 * Shows the user's notifications as a Compose list hosted inside a view-binding layout.
 * onCreateView inflates the binding, gets the repository and sets Compose content that observes
 * the repository's notifications LiveData, so the list redraws whenever that data changes. An
 * empty list shows a centred message. Otherwise entries are sorted newest first, and each one
 * shows its title, a time label from dateTimeToSinceTime, and its body. The private helpers
 * dayOfWeek and dateOrdinal are used only by that formatter.
 */
package uk.ac.mitedor.myliverpool.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class NotificationFragment : Fragment() {

    private lateinit var binding: GenericFramedComposeBinding
    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repo: MyLiverpoolRepo

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = GenericFramedComposeBinding.inflate(inflater)
        // Must be set before setContent, because the composable reads repo.notifications.
        repo = MyLiverpoolRepo.getInstance(requireContext())

        binding.fullComposeView.setContent {

            MyLiverpoolTheme.WithTheme {

                // The initial empty list means the "No notifications found." item shows until the
                // LiveData delivers its first value.
                val notifications = repo.notifications.observeAsState(initial = emptyList())

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background, MaterialTheme.shapes.large)
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                ) {
                    if (notifications.value.isEmpty()) {
                        item {
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                Text(text = "No notifications found.")
                            }
                        }
                    } else {

                        // timestamp is a string, so this sorts by text. For the fixed-width
                        // yyyy-MM-dd'T'HH:mm:ss form that dateTimeToSinceTime expects, text order
                        // matches time order. The sort runs again on every recomposition.
                        val sortedList = notifications.value.sortedByDescending { it.timestamp }

                        items(sortedList.size) { index ->
                            sortedList[index].apply {

                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The 0.7 and 0.3 weights give the title 70% of the row width
                                    // and the time label the remaining 30%.
                                    Text(
                                        text = title,
                                        style = MaterialTheme.typography.h3,
                                        modifier = Modifier.weight(0.7f)
                                    )
                                    Text(
                                        text = dateTimeToSinceTime(timestamp),
                                        style = MaterialTheme.typography.h3,
                                        modifier = Modifier.weight(0.3f),
                                        textAlign = TextAlign.End
                                    )
                                }
                                Text(text = body, modifier = Modifier.padding(top = 7.dp, bottom = 22.dp))

                                Divider()
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Turns a timestamp into a label based on how long ago it was. It parses the timestamp in the
     * device's default time zone and subtracts it from the current time in milliseconds. A string
     * that does not match the pattern makes parse throw ParseException; the Date() fallback covers
     * only a null result.
     */
    fun dateTimeToSinceTime(dateTime: String) : String {
        val inputDateFormat = "yyyy-MM-dd'T'HH:mm:ss"

        val sdf = SimpleDateFormat(inputDateFormat, Locale.ENGLISH)
        // '#' marks where the day's ordinal suffix is inserted afterwards
        val sdfforLocale = SimpleDateFormat("EEE d'#' MMM", Locale.ENGLISH)

        val cal = Calendar.getInstance()
        val date : Date = sdf.parse(dateTime) ?: Date()
        val otherCal = Calendar.getInstance().apply {
            time = date
        }

        val diff = cal.timeInMillis - date.time
        val diffInSec = TimeUnit.MILLISECONDS.toSeconds(diff)
        val diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff)
        val sdfDate = sdfforLocale.format(otherCal.time)

        // Debug log that prints every candidate label at once, whichever one is finally returned.
        Log.d("DIFF", "$diff, $diffInSec secs ago, $diffInMin mins ago, ${dayOfWeek(otherCal)} ${otherCal.get(Calendar.HOUR_OF_DAY)}:${otherCal.get(Calendar.MINUTE)}, ${sdfDate.replace("#", dateOrdinal(otherCal.get(Calendar.DAY_OF_MONTH)))}")

        // Diffs from 0 to 60000 ms give seconds, so exactly 60000 gives "60 secs ago". A diff of
        // 90000 falls into the minutes range and gives "1 mins ago". From one to 12 hours the
        // label is the hour and padded minute, e.g. "14:05". From 12 hours to 7 days it is, e.g.,
        // "Tues 9:30". The bounds overlap at 3600000 and at 12 hours, and the earlier branch wins.
        val timeString = if (diff in 0..60000) {
            "${TimeUnit.MILLISECONDS.toSeconds(diff)} secs ago"
        } else if (diff in 60000..3600000 ) {
           "${TimeUnit.MILLISECONDS.toMinutes(diff)} mins ago"
        } else if (diff <= (1000 * 60 * 60 * 12) && diff >= (60000 * 60)) {
           "${otherCal.get(Calendar.HOUR_OF_DAY)}:${"%02d".format(otherCal.get(Calendar.MINUTE))}"
        } else if (diff <= (1000 * 60 * 60 * 24 * 7) && diff >= (1000 * 60 * 60 * 12)) {
           "${dayOfWeek(otherCal)} ${otherCal.get(Calendar.HOUR_OF_DAY)}:${"%02d".format(otherCal.get(Calendar.MINUTE))}"
        } else {
            // Reached for diffs over 7 days and for negative diffs, i.e. future timestamps. The
            // sdfforLocale output, e.g. "Wed 3# Jan", becomes "Wed 3rd Jan".
            sdfDate.replace("#", dateOrdinal(otherCal.get(Calendar.DAY_OF_MONTH)))
        }
        return timeString
    }

    /**
     * Any DAY_OF_WEEK value other than Monday to Saturday falls through to "Sun".
     */
    private fun dayOfWeek(cal: Calendar) : String {
        return when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "Mon"
            Calendar.TUESDAY -> "Tues"
            Calendar.WEDNESDAY -> "Weds"
            Calendar.THURSDAY -> "Thurs"
            Calendar.FRIDAY -> "Fri"
            Calendar.SATURDAY -> "Sat"
            else -> "Sun"
        }
    }

    /**
     * Days 11, 12 and 13 fall to "th", as do all other days not listed. For example, 22 gives "nd"
     * and 12 gives "th".
     */
    private fun dateOrdinal(value: Int) : String {
        return when (value) {
            1, 21, 31 -> "st"
            2, 22 -> "nd"
            3, 23 -> "rd"
            else -> "th"
        }
    }

    /**
     * Factory with no arguments; the fragment reads no arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance() = NotificationFragment()
    }
}

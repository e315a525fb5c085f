/*
 * Renders one event as a compact tappable card: an optional square thumbnail on the left, then a
 * column holding a date line and the title. Tapping fills a deep-link pattern with the event id
 * and hands the resulting URI to the NavController. The date line turns startDatetime into a
 * weekday, ordinal day and month form, shows "Ongoing" when startDatetime is null, and then
 * repeats the raw startDatetime string.
 */
package uk.ac.mitedor.myliverpool.events.compose

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.coil.rememberCoilPainter
import java.text.SimpleDateFormat
import java.util.Locale
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.util.dateOrdinal
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

@Composable
fun MiniCard(item: MyLiverpoolEvent, navController: NavController) {
    Surface(shape = RoundedCornerShape(3.dp)) {
        Row(
            modifier = Modifier.clickable(
                onClick = {
                    val deepLink = Uri.parse(DeepLinks.SpecificEvent.uri.format(item.eventId))
                    navController.navigate(deepLink)
                }
            ),
            verticalAlignment = Alignment.Top
        ) {
            // With no imageUrl the thumbnail is left out, but the spacer below still renders, so
            // the text column always starts 8dp from the card's left edge.
            if (item.imageUrl != null) {
                Surface(
                    shape = RoundedCornerShape(3.dp),
                    color = Color.Green,
                ) {
                    // Height 80dp with aspectRatio 1 makes an 80 by 80 dp square, and the cyan
                    // background shows until Coil has drawn the image.
                    Image(
                        painter = rememberCoilPainter(request = item.imageUrl),
                        contentDescription = "event image",
                        modifier = Modifier
                            .height(80.dp)
                            .aspectRatio(1F)
                            .background(Color.Cyan)
                    )
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(modifier = Modifier.fillMaxWidth()) {
                Row() {
                    val date = item.startDatetime?.let { startDatetime ->
                        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).let {
                            // Wrapping the ordinal in quotes makes the formatter print it as
                            // literal text. Locale.ENGLISH keeps the day and month names in
                            // English whatever the device locale is.
                            // parse reads only the leading yyyy-MM-dd part and ignores any
                            // trailing time. It throws ParseException if the string does not start
                            // with that form.
                            val parsed = it.parse(startDatetime)
                            // Formatting with pattern "d" gives the day without zero padding, so
                            // toInt turns a day such as "02" into 2, and dateOrdinal chooses the
                            // suffix from that number.
                            val day = SimpleDateFormat("d", Locale.ENGLISH).format(parsed).toInt()
                            val dateFormat = SimpleDateFormat(
                                "EEEE d'${dateOrdinal(day)}' MMMM",
                                Locale.ENGLISH
                            )
                            // The result has no year, for example weekday, then the day and its
                            // suffix, then the month name.
                            dateFormat.format(parsed)
                        }
                    } ?: "Ongoing"
                    // uppercase also applies to the fallback, so an event with no start shows
                    // "ONGOING".
                    Text(text = date.uppercase())
                    Text(text = " | ")
                    // When startDatetime is null this prints an empty string, so the row ends with
                    // the bare separator.
                    Text(text = item.startDatetime ?: "")
                }
                Text(
                    text = item.title,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                )
            }
        }
    }
}

/*
 * Draws the detail screen for one event from a `State` that may hold null. While it is null, the
 * screen shows two placeholder boxes. Once the event arrives, it shows a scrolling column: the
 * image, time and title, the HTML description, a series link, the video, a website link and chips.
 * Below those come the tags, the location map and route line, the online link, ticket and price
 * notes, the organiser's contact details, and the planner and export buttons. The event is written
 * into `fragment.event` on each composition, and the export button reads it from there. `result`
 * is shared with `ViewEventMapReady`, which writes route text into it. The fragment's
 * `locationAvailable()` LiveData decides whether that text is shown.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.method.LinkMovementMethod
import android.util.Log
import android.widget.TextView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.google.accompanist.coil.rememberCoilPainter
import com.google.accompanist.flowlayout.FlowRow
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.libraries.maps.CameraUpdateFactory
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.MarkerOptions
import java.util.Locale
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.data.MyLiverpoolEvent
import uk.ac.mitedor.myliverpool.events.R
import uk.ac.mitedor.myliverpool.events.util.dateTimesToString
import uk.ac.mitedor.myliverpool.maps.rememberMapViewWithLifecycle
import uk.ac.mitedor.myliverpool.theming.compose.LocalCustomColorsPalette
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * The event screen's content: the event's details, map, video and planner buttons.
 */
@Composable
internal fun ViewEventContent(
    eventState: State<MyLiverpoolEvent?>,
    fragment: ViewEventFragment,
    player: ExoPlayer,
    lifecycleOwner: LifecycleOwner
) {
        // Only the null check chooses the branch. Leaving the placeholder and coming back later
        // re-enters the event branch, so its `LaunchedEffect`s and `remember`s start again.
        if (eventState.value == null) {
            // Placeholder shown while the event is loading
            Box(
                Modifier
                    .background(
                        MaterialTheme.colors.background,
                        MaterialTheme.shapes.large
                    )
                    .fillMaxWidth()
                    .height(900.dp)
            ) {
                // This box uses the same 1.588983 aspect ratio as the event image, so the
                // placeholder holds roughly the image's height. Because `padding(4.dp)` comes
                // before `aspectRatio`, the ratio applies to the width left after the 8dp of
                // padding, and the 4dp margins are added back to the height.
                Box(
                    Modifier
                        .background(
                            MaterialTheme.colors.surface,
                            MaterialTheme.shapes.medium
                        )
                        .padding(4.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.588983f)
                )
            }
        } else {
            // Logging runs on every recomposition of this branch; page tracking runs once per
            // event title.
            Log.d("EVENT", "${eventState.value}")
            // The context is read here, in composition, because `LocalContext.current` can't be
            // read inside the `LaunchedEffect` suspend block below.
            val context = LocalContext.current
            // The value is read through `?.` because a `State` getter isn't smart-cast by the null
            // check above.
            val pageTitle = eventState.value?.title
            // The effect is keyed only on the title. Another event with the same title doesn't
            // send a second page view, but a change of title cancels the effect and tracks the new
            // page.
            LaunchedEffect(pageTitle) {
                Analytics.getInstance(context)
                    .trackPage("Event $pageTitle")
            }

            // The result is remembered across recompositions of this branch; the map loader writes
            // the walking time and distance of the route into it.
            val result = remember {
                // `result` is kept across recompositions but not after this branch leaves
                // composition. If it comes back, `result` starts again from this text.
                mutableStateOf("Getting route info...")
            }

            // `verticalScroll` makes the whole column scroll as one, so the map, video and buttons
            // scroll together with the text.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .background(
                        MaterialTheme.colors.background,
                        MaterialTheme.shapes.large
                    )
            ) {
                // The null check above ran in this same composition pass, so `!!` reads the same
                // non-null snapshot value.
                val event = eventState.value!!

                // The export button's click reads `fragment.event` instead of the local `event`,
                // so this assignment must run before that click can happen. It runs again on every
                // recomposition.
                fragment.event = event

                // remember is keyed on the start and end times, so the formatted time is computed
                // again when either of them changes.
                val time = remember(event.startDatetime, event.endDatetime) {
                    // The same string is later passed un-uppercased to `exportEvent` as `time`, so
                    // the export shows the times in this format.
                    dateTimesToString(event.startDatetime, event.endDatetime, true)
                }

                // Only null skips the image. Any other value, an empty string included, is handed
                // to the Coil painter.
                if (event.imageUrl != null) {
                    // `clip` comes before `padding`, so the 1dp padding lies inside the rounded
                    // shape: 10dp top corners and 6dp bottom corners. At a 360dp width the 358dp
                    // inner width gives about 225dp of height. `ContentScale.Crop` fills that area
                    // and trims any overflow.
                    Image(
                        painter = rememberCoilPainter(
                            request = event.imageUrl,
                            previewPlaceholder = uk.ac.mitedor.myliverpool.theming.R.drawable.large_shield
                        ),
                        contentDescription = "Event image",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp, 10.dp, 6.dp, 6.dp))
                            .padding(1.dp)
                            .aspectRatio(1.588983f),
                        contentScale = ContentScale.Crop
                    )
                }

                // `Locale.ROOT` keeps the uppercasing the same on every device. For example, an
                // `i` always becomes `I`, whatever the device language.
                Text(
                    time.uppercase(Locale.ROOT),
                    modifier = Modifier.padding(
                        start = 24f.dp,
                        top = 13.dp,
                        end = 24f.dp,
                        bottom = 0.dp
                    ),
                    style = MaterialTheme.typography.subtitle1
                )
                Text(
                    event.title,
                    modifier = Modifier.padding(
                        start = 24f.dp,
                        top = 0.dp,
                        end = 24f.dp,
                        bottom = 0.dp
                    ),
                    style = MaterialTheme.typography.h1
                )

                // The typeface is loaded here on each recomposition and captured by the factory
                // below, which isn't composable and can't read the context itself.
                val regularTypeface =
                    ResourcesCompat.getFont(
                        LocalContext.current,
                        R.font.poppins_light
                    )
                // The theme colour is read in composition for the same reason: the `TextView`
                // factory can't read `MaterialTheme`.
                val textColor = MaterialTheme.colors.onBackground

                // The text, font and colour are all set in `factory` and no `update` lambda is
                // passed. So they are fixed when the `TextView` is created and don't follow later
                // changes to `event` while the view stays in composition. `LinkMovementMethod`
                // makes the anchors in the HTML clickable. A null description gives an empty view.
                // `FROM_HTML_MODE_COMPACT` separates block elements with a single line break.
                AndroidView(
                    modifier = Modifier.padding(24f.dp),
                    factory = { context ->
                        val textView = TextView(context)
                        textView.movementMethod = LinkMovementMethod.getInstance()

                        textView.text = HtmlCompat.fromHtml(
                            event.description ?: "",
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )

                        textView.typeface = regularTypeface
                        textView.setTextColor(textColor.toArgb())

                        textView
                    })

                // The series line appears only for events with `inASeries` set. The same flag
                // hides the price and Free chips further down.
                if (event.inASeries) {
                    // With a null series title the text reads "This event is part of the  Series",
                    // with two spaces, because the empty string is still appended.
                    val title = buildAnnotatedString {
                        append("This event is part of the ")

                        // Only the series name and the word " Series" get the link style. The
                        // lead-in text stays plain.
                        withStyle(style = MyLiverpoolTheme.linkStyle()) {
                            append(event.eventSeriesTitle ?: "")
                            append(" Series")
                        }
                    }

                    // `padding` comes before `clickable` here, so the padding isn't part of the
                    // tap area, but every character of the text is, including the plain lead-in.
                    Text(title, modifier = Modifier
                        .padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            bottom = 12.dp,
                            top = 0.dp
                        )
                        .clickable {
                            // Opens the group of the events of this series.
                            OpenSeries(fragment, event)()
                        })
                }

                // `isNullOrEmpty` lets a whitespace-only URL through to the player, unlike the
                // blank check on the website link below.
                if (!event.videoUrl.isNullOrEmpty()) {
                    // There is no horizontal padding, so the video spans the full width.
                    // `1.77777f` gives a 16:9 frame, about 203dp high at 360dp width.
                    AndroidView(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 12.dp)
                            .fillMaxWidth()
                            .aspectRatio(1.77777f),
                        factory = { context ->
                            PlayerView(context).apply {
                                // The unqualified name resolves to the parameter, so this.player is
                                // the view's player.
                                this.player = player
                                // The media item is set and prepared only once, when the
                                // `PlayerView` is created. The `ExoPlayer` comes from the caller
                                // and is neither released nor paused in this function.
                                player
                                    .setMediaItem(MediaItem.fromUri(event.videoUrl ?: ""))
                                // `prepare()` starts loading the media. This function doesn't set
                                // `playWhenReady`, so whether playback begins depends on how the
                                // caller set up the player.
                                player.prepare()
                            }
                        })
                }

                // `isNullOrBlank` hides the line for null, empty or whitespace-only URLs.
                if (!event.informationURL.isNullOrBlank()) {
                    // The "Website: " prefix is plain, and only the URL gets the link style.
                    val title = buildAnnotatedString {
                        append("Website: ")

                        withStyle(style = MyLiverpoolTheme.linkStyle()) {
                            append(event.informationURL ?: "")
                        }
                    }
                    // `clickable` comes before `padding` here, unlike the series line, so the
                    // padding is part of the tap area too.
                    Text(title, modifier = Modifier
                        .clickable {
                            // The URL string is parsed as it stands, with no scheme added, and
                            // handed to whatever app handles `ACTION_VIEW` for it.
                            fragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(event.informationURL)
                                )
                            )
                        }
                        .padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            bottom = 16.dp,
                            top = 0.dp
                        ))
                }

                // `FlowRow` wraps the chips onto new lines when they don't fit. Chips on a line
                // are 8dp apart, and wrapped lines are 4dp apart.
                FlowRow(
                    modifier = Modifier.padding(
                        start = 24f.dp,
                        end = 24f.dp,
                        bottom = 16.dp,
                        top = 0.dp
                    ),
                    mainAxisSpacing = 8f.dp,
                    crossAxisSpacing = 4.dp
                ) {
                    // The in-person and online chips are chosen independently, so an event that is
                    // both shows both chips.
                    if (event.inPerson()) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.primary)
                        ) {
                            Text(
                                text = MyLiverpoolTheme.personIcon + " In-person",
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                ),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }

                    if (event.online()) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.primary)
                        ) {
                            Text(
                                text = MyLiverpoolTheme.onlineIcon + " Online",
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                ),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }

                    // For events not in a series, a positive price shows, for example, 12.5 as
                    // "£12.50", while zero or a negative price shows the green Free chip.
                    // `String.format` uses the device's default locale, so the decimal separator
                    // follows it. Events in a series show neither chip.
                    if (event.price > 0 && !event.inASeries) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(MaterialTheme.colors.primary)
                        ) {
                            Text(
                                text = "£" + String.format("%.2f", event.price),
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                ),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    } else if (event.price <= 0 && !event.inASeries) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(LocalCustomColorsPalette.current.liverpoolGreen)
                        ) {
                            Text(
                                text = "Free",
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                ),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }

                    // Each label from `otherCustomFields()` becomes a chip. The `true` argument
                    // makes the match ignore case, so "Booking closed" and "CLOSED" both get the
                    // red background.
                    for (label in event.otherCustomFields()) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(
                                    if (label.contains(
                                            "Closed",
                                            true
                                        )
                                    ) LocalCustomColorsPalette.current.denimRed else MaterialTheme.colors.primary
                                )
                        ) {
                            Text(
                                text = label,
                                modifier = Modifier.padding(
                                    horizontal = 16.dp,
                                    vertical = 10.dp
                                ),
                                style = MaterialTheme.typography.caption
                            )
                        }
                    }
                }

                // The event's tags; a tag opens the search for it.
                FlowRow(
                    modifier = Modifier.padding(start = 24f.dp, end = 24f.dp, bottom = 16.dp),
                    mainAxisSpacing = 8f.dp,
                    crossAxisSpacing = 4.dp
                ) {
                    // `ViewEventTags` emits its chips into this `FlowRow`, so they wrap with the
                    // same 8dp and 4dp spacing as the chips above.
                    ViewEventTags(event, fragment)
                }

                // The heading is always shown, even for an event that is neither in-person nor
                // online, which then has nothing under it.
                Text(
                    "Location",
                    modifier = Modifier.padding(horizontal = 24f.dp, vertical = 0.dp),
                    style = MaterialTheme.typography.h1
                )
                // The map, address and route line appear only for in-person events.
                if (event.inPerson()) {
                    // A coordinate of exactly 0.0 counts as missing, just like null. So (53.4,
                    // 0.0) draws no map, while the address row below still shows.
                    if (event.locationLatitude != null
                        && event.locationLongitude != null
                        && event.locationLongitude != 0.0
                        && event.locationLatitude != 0.0
                    ) {
                        // The `AndroidView` factory just returns this view, so the map is created
                        // by `rememberMapViewWithLifecycle`, not by the factory.
                        val mapView = rememberMapViewWithLifecycle()
                        // The marker is added and the camera moved once per map and location, not
                        // on each recomposition.
                        AndroidView(
                            factory = { mapView },
                            modifier = Modifier
                                .padding(horizontal = 24f.dp, vertical = 4.dp)
                                .fillMaxWidth()
                                .aspectRatio(1.777f)
                        )
                        LaunchedEffect(mapView, event.locationLatitude, event.locationLongitude) {
                            // The map arrives through a callback, so the marker and camera move
                            // happen whenever it is ready, after this effect's body has returned.
                            mapView.getMapAsync { map ->
                                val location = LatLng(
                                    event.locationLatitude ?: 0.0,
                                    event.locationLongitude ?: 0.0
                                )
                                map.addMarker(
                                    MarkerOptions()
                                        .position(location)
                                        .title(event.locationName)
                                )
                                // `newLatLng` moves only the centre and keeps the map's current
                                // zoom.
                                map.moveCamera(CameraUpdateFactory.newLatLng(location))
                            }
                        }
                        // Once per map: follows the user's location and asks for the walking route
                        // to the event (its time and distance go into result).
                        LaunchedEffect(mapView) {
                            // `ViewEventMapReady` is built with the fragment, lifecycle owner,
                            // event and `result`, and then called with the map view. `result` is
                            // how its route text gets back into this screen.
                            ViewEventMapReady(fragment, lifecycleOwner, event, result)(mapView)
                        }
                    }
                    // The address row is shown for every in-person event, with or without a map.
                    Row(
                        modifier = Modifier.padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            top = 10.dp,
                            bottom = 0.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.campus_icon),
                            contentDescription = "On campus",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                        )

                        // Null parts are dropped before joining. Notes null, name "Hall" and
                        // address "1 Street" give "Hall, 1 Street". All three null give empty
                        // text. An empty but non-null part is kept, which yields a leading or
                        // doubled ", ".
                        Text(
                            listOf(
                                event.locationNotes,
                                event.locationName,
                                event.locationAddress
                            ).filterNotNull()
                                .joinToString(", ")
                        )
                    }

                    // `targetState` is the `State` returned by `observeAsState`, so inside the
                    // lambda `it` is that `State`, and its value is read there.
                    Crossfade(
                        targetState = fragment.viewmodel.locationAvailable()
                            .observeAsState()
                    ) {
                        // Both null (no value observed yet) and false hide the route line, so it
                        // needs an explicit true.
                        if (it.value == true) {
                            // result starts as "Getting route info..." until the map loader has
                            // the route.
                            Text(
                                result.value,
                                modifier = Modifier.padding(
                                    start = 24f.dp,
                                    end = 24f.dp,
                                    top = 3.dp,
                                    bottom = 1.dp
                                )
                            )
                        }
                    }
                }

                // The online row is independent of the in-person block, so an event that is both
                // shows both rows.
                if (event.online()) {
                    Row(
                        modifier = Modifier.padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            top = 10.dp,
                            bottom = 0.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.online_icon),
                            contentDescription = "On campus",
                            modifier = Modifier.padding(
                                start = 2.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                        )

                        Spacer(modifier = Modifier.width(4.dp))

                        // The click is on the whole `Text`, not just the underlined word "online".
                        Text(
                            text = buildAnnotatedString {
                                append("This event will take place ")

                                withStyle(
                                    style = SpanStyle(
                                        color = MaterialTheme.typography.body2.color,
                                        fontWeight = FontWeight.Bold,
                                        textDecoration = TextDecoration.Underline
                                    )
                                ) {
                                    append("online")
                                }
                            },
                            modifier = Modifier.clickable {
                                // The video link takes priority. `remoteAccessLink` is used only
                                // when `hasVideoLink()` is false.
                                if (event.hasVideoLink()) {
                                    fragment.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                event.videoLink
                                            )
                                        )
                                    )
                                } else {
                                    // `toUri()` from core-ktx is a wrapper around `Uri.parse`, so
                                    // both branches of this SDK check open the same remote access
                                    // link.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        fragment.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                event.remoteAccessLink?.toUri()
                                            )
                                        )
                                    } else {
                                        fragment.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(
                                                    event.remoteAccessLink
                                                )
                                            )
                                        )
                                    }
                                }
                            })
                    }
                }

                // The ticket note depends only on `bookingRequired`, not on the price.
                if (event.bookingRequired) {
                    Row(
                        modifier = Modifier.padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            top = 10.dp,
                            bottom = 0.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ticket_icon),
                            contentDescription = "Ticket icon",
                            modifier = Modifier.padding(
                                start = 2.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                        )

                        Spacer(modifier = Modifier.width(3.dp))

                        Text("Tickets are required for this event")
                    }
                }

                // Unlike the price chip, this row ignores `inASeries`, so an event in a series
                // with a positive price still shows its cost here.
                if (event.price > 0.0) {
                    Row(
                        modifier = Modifier.padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            top = 10.dp,
                            bottom = 0.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.cost_icon),
                            contentDescription = "Price",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 10.dp,
                                bottom = 0.dp
                            )
                        )

                        // A price of 7 renders as "This event will cost £7.00".
                        Text("This event will cost £${String.format("%.2f", event.price)}")
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))

                // The contact block appears if any one of the three fields is non-null. Each
                // missing field then shows "Unknown". For example, an email alone gives "Unknown",
                // the email, then "Unknown".
                if (event.organiserName != null || event.organiserEmailAddress != null || event.organiserTelephoneNumber != null) {
                    Text(
                        "Contact Information",
                        modifier = Modifier.padding(horizontal = 24f.dp, vertical = 0.dp),
                        style = MaterialTheme.typography.h1
                    )

                    Row(
                        modifier = Modifier.padding(
                            start = 24f.dp,
                            end = 24f.dp,
                            top = 10.dp,
                            bottom = 0.dp
                        ),
                        verticalAlignment = Alignment.Top
                    ) {
                        Column(Modifier.padding(horizontal = 0.dp, vertical = 0.dp)) {
                            Text(event.organiserName ?: "Unknown", style = MaterialTheme.typography.body1)
                            Text(event.organiserEmailAddress ?: "Unknown", style = MaterialTheme.typography.body2)
                            Text(event.organiserTelephoneNumber ?: "Unknown", style = MaterialTheme.typography.body2)
                        }
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                // The planner button takes `weight(1f)`, so it fills whatever width the export
                // button, sized to its content, and the 8dp spacer leave.
                Row(
                    modifier = Modifier.padding(
                        start = 24f.dp,
                        end = 24f.dp
                    )
                ) {
                    // `inPlanner` only picks the look: a filled Add button or an outlined Edit
                    // button. Both call `fragment.onPlannerChanged()`.
                    if (!event.inPlanner) {
                        Button(
                            onClick = {
                                fragment.onPlannerChanged()
                            },
                            modifier = Modifier.weight(1f),
                            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                            contentPadding = PaddingValues(
                                horizontal = 24f.dp,
                                vertical = 16.dp
                            )
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_add_24),
                                contentDescription = "Add icon"
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            Text(
                                "Add to My Planner",
                                style = MaterialTheme.typography.button
                            )
                        }
                    } else {
                        MyLiverpoolTheme.MyOutlinedButton(
                            onClick = {
                                fragment.onPlannerChanged()
                            },
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(
                                horizontal = 24f.dp,
                                vertical = 17.dp
                            )
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.outline_edit_24),
                                contentDescription = "Edit icon"
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            Text("Edit My Planner", style = MaterialTheme.typography.button)
                        }
                    }

                    Spacer(
                        modifier = Modifier.width(8.dp)
                    )

                    // If `calendarUpdateURL` is non-null, it is opened with `ACTION_VIEW`.
                    // Otherwise the app navigates to the export screen with the title, the
                    // un-uppercased time, the description and a location string joined exactly as
                    // in the address row. The `let` block returns the `Unit` from `startActivity`,
                    // which is non-null, so the elvis branch runs only when the URL is null. An
                    // empty URL string still becomes an empty `Uri` and takes the intent path.
                    MyLiverpoolTheme.MyOutlinedButton(
                        onClick = {
                            val shownEvent = fragment.event
                            shownEvent.calendarUpdateURL?.toUri()?.let {
                                fragment.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        it
                                    )
                                )
                            } ?: fragment.findNavController()
                                .navigate(
                                    ViewEventFragmentDirections.exportEvent(
                                        title = shownEvent.title,
                                        time = time,
                                        description = shownEvent.description,
                                        location = listOf(
                                            shownEvent.locationNotes,
                                            shownEvent.locationName,
                                            shownEvent.locationAddress
                                        ).filterNotNull()
                                            .joinToString(", ")
                                    )
                                )
                        },
                        contentPadding = PaddingValues(
                            horizontal = 24f.dp,
                            vertical = 17.dp
                        )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.outline_add_alert_24),
                            contentDescription = "Add icon"
                        )

                        // The 6dp gap comes from start padding on the text rather than a `Spacer`
                        // as in the planner buttons.
                        Text(
                            "Export",
                            style = MaterialTheme.typography.button,
                            modifier = Modifier.padding(start = 6.dp)
                        )
                    }
                }

                // The bottom spacer leaves 32dp below the buttons at the end of the scroll.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }

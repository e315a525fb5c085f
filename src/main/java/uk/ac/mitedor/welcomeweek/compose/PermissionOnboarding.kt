/*
 * Runs a step-by-step onboarding flow. PermissionOnboarding keeps a page index in remembered
 * state. It shows the location step at 0 and the sync step at 1, then calls next once the index
 * moves past them. Both a step's own completion callback and the SKIP text advance the same index,
 * and PagerDots reads that state to highlight the current step. FilledDot and HollowDot draw the 8
 * dp circles that make up the dots.
 */
package uk.ac.mitedor.welcomeweek.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import java.util.Calendar
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.compose.SyncOnboarding
import uk.ac.mitedor.myliverpool.maps.LocationOnboarding
import uk.ac.mitedor.welcomeweek.R

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun PermissionOnboarding(next: () -> Unit) {
    // Starts at 0 and is only ever incremented by one, so the flow moves forward and never back.
    val page = remember {
        mutableStateOf(0)
    }
    val context = LocalContext.current
    val analytics = Analytics.getInstance(context)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 22.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The logo takes weight 1 and SKIP takes 0.6, so the logo gets 1/1.6, about 62.5%, of the
        // row width.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Image(
                painter = painterResource(id = R.drawable.uni_logo),
                contentDescription = "Uni Logo",
                modifier = Modifier.weight(1f)
            )
            // This is a plain local rather than remembered state, so it keeps its value only until
            // this Row's content recomposes, when it starts again at 0.
            var lastClick = 0L
            Text("SKIP", modifier = Modifier
                .wrapContentWidth(Alignment.End)
                .weight(0.6f)
                .clickable {
                    // Ignore taps that follow the previous skip within 100 ms
                    if(Calendar.getInstance().time.time > lastClick + 100) {
                        // Only the index being left is tracked. Indexes above 2 match no branch,
                        // so nothing is recorded, but the index still advances below.
                        when (page.value) {
                            0 -> {
                                analytics.trackChoice(item = "Location Onboarding Skip")
                            }
                            1 -> {
                                analytics.trackChoice(item = "Sync Calendar Onboarding Skip")
                            }
                            2 -> {
                                analytics.trackChoice(item = "Library Onboarding Skip")
                            }
                        }
                        // For example, a tap on page 0 records the location skip and moves to 1,
                        // which shows SyncOnboarding.
                        page.value++
                        lastClick = Calendar.getInstance().time.time
                    }
                }, color = Color.White, style = MaterialTheme.typography.body1)
        }


        Spacer(Modifier.height(18.dp))
        // Background is applied before padding, so the 24 dp inset falls inside the rounded card
        // rather than around it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .background(
                    color = MaterialTheme.colors.background,
                    shape = MaterialTheme.shapes.large,
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Content reads the index through position.value. Any index of 2 or more falls to
                // the else branch, whose LaunchedEffect keyed on Unit calls next() once when it
                // enters composition.
                Crossfade(
                    targetState = page
                ) { position ->
                    when (position.value) {
                        // The trailing lambda is the step's completion callback. Advancing this
                        // way records no analytics choice, unlike SKIP.
                        0 -> LocationOnboarding {
                            page.value++
                        }
                        1 -> SyncOnboarding {
                            page.value++
                        }
                        else -> LaunchedEffect(Unit) { next() }
                    }
                }
            }
            // There are two dots for the two shown steps. Once the index reaches 2, no dot matches
            // and all of them draw hollow.
            PagerDots(2, page)
        }
    }
}

@Composable
fun PagerDots(total: Int, current: State<Int>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A 4 dp spacer follows every dot, including the last one. A total of 0 leaves the row
        // empty.
        for (i in 0 until total) {
            if (i == current.value) {
                FilledDot()
            } else {
                HollowDot()
            }
            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}

@Composable
fun FilledDot() {
    // The fill colour comes from the body2 text style's colour, not from the theme's colour set.
    Box(
        modifier = Modifier
            .size(8.dp)
            .background(
                MaterialTheme.typography.body2.color, CircleShape
            )
    )
}

@Composable
fun HollowDot() {
    // The dot is filled with the background colour and ringed in the same colour FilledDot uses,
    // so both dots keep the same 8 dp size and tint.
    Box(
        modifier = Modifier
            .size(8.dp)
            .background(MaterialTheme.colors.background, CircleShape)
            .border(
                border = BorderStroke(
                    color = MaterialTheme.typography.body2.color,
                    width = 1.dp
                ),
                shape = CircleShape
            )
    )
}

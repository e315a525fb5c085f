/*
 * Shows a screen of the user's submitted absences, newest first, with a fixed button at the bottom
 * that opens a FAQ deep link about absence requests. AbsencePage stacks AbsenceList and the button
 * inside one Box. AbsenceList reads the absences from AbsenceViewModel's LiveData. Tapping a row
 * records that absence on the view model and then navigates to a deep link built from its id.
 * AbsenceItem draws one row: a reformatted start date, a status icon and label, a rounded day
 * count and an optional arrow. Three previews wrap these in the app theme.
 */
package uk.ac.mitedor.myliverpool.absence

import android.net.Uri
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlin.math.roundToInt
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.navigation.DeepLinks
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.timetables.model.Absence

@Composable
fun AbsencePage(navController: NavController) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the call here
    // and the one in AbsenceList get the same object.
    val viewModel: AbsenceViewModel = viewModel()
    // observeAsState subscribes this composable to the LiveData, so the log runs on every
    // recomposition; it prints null while the LiveData holds no value.
    Log.d("Absence", "Absences value " + viewModel.absences.observeAsState().value)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // The 96.dp bottom padding equals the height of the button row below, so the list's last
        // entry is not hidden behind the button.
        AbsenceList(
            navController = navController,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(bottom = 96.dp)
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(96.dp)
                .fillMaxWidth()
                .padding(
                    start = 7.dp,
                    top = 16.dp,
                    end = 7.dp,
                    bottom = 8.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = {
                    val uri = String.format(
                        DeepLinks.FAQsSepcific.uri,
                        "Absence Requests",
                    )
                    navController.navigate(Uri.parse(uri))
                },
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 16.dp,
                )
            ) {
                Text(
                    text = "New Absence Request",
                    fontSize = 18.sp
                )
            }
        }
    }

}

@Composable
fun AbsenceList(
    navController: NavController,
    modifier: Modifier = Modifier
) {
    val viewModel: AbsenceViewModel = viewModel()
    val absencesLiveData = viewModel.absences.observeAsState()
    val context = LocalContext.current
    val mAnalytics = Analytics.getInstance(LocalContext.current)
    // Keying the effect on Unit makes the page view tracked once when AbsenceList enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        mAnalytics.trackPage("Submitted Absences")
    }

    LazyColumn(
        modifier = modifier,
    ) {
        // Sorting compares startDateTime as plain strings, which matches date order only for
        // fixed-width year-first text, e.g. "2022-01-17…" sorts before "2021-12-05…".
        val absencesList =
            absencesLiveData.value?.absences?.sortedByDescending { it.startDateTime }

        // A null LiveData value or a null absences field gives an empty list, so only the footer
        // below is shown.
        val items = absencesList ?: emptyList()
        items(items) {
            AbsenceItem(
                item = it,
                    modifier =  Modifier.padding(top = 12.dp)
                        .clickable(
                            onClick = {
                                val uri = String.format(
                                    DeepLinks.SpecificAbsence.uri,
                                    it.absenceId
                                )
                                Log.d("NAVIGATE", "Navigating to $uri")
                                viewModel.selectAbsence(it)
                                navController.navigate(Uri.parse(uri))
                            }
                        )
            )

        }

        // This footer is added after the items in every case, including when the list is empty.
        item {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(start = 7.dp, top = 24.dp, end = 7.dp, bottom = 8.dp)
                    .height(96.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = "No more absences...",
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp
                )
            }
        }
    }
}

@Composable
fun AbsenceItem(
    item: Absence, modifier: Modifier = Modifier,
    showArrow: Boolean = true
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The date part before "T" is split on "-", reversed and rejoined, so
        // "2022-01-17T09:00:00" becomes "17/01/2022".
        Text(
            text = item.startDateTime.split("T").first().split("-").reversed().joinToString("/"),
            style = MaterialTheme.typography.h3
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Only the exact strings "Approved" and "Pending" get their own icons; any other
                // status, including null, falls through to the denied icon.
                when (item.status) {
                    "Approved" -> Image(
                        painter = painterResource(R.drawable.approved_icon),
                        contentDescription = "Approved",
                    )
                    "Pending" -> Image(
                        painter = painterResource(R.drawable.awaiting_icon),
                        contentDescription = "Pending",
                    )
                    else -> Image(
                        painter = painterResource(R.drawable.denied_icon),
                        contentDescription = "Not Approved",
                    )
                }

                // A null status is labelled "Unknown" while still showing the denied icon from the
                // branch above.
                Text(
                    text = item.status ?: "Unknown",
                    modifier = Modifier.padding(start = 14.dp)
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The count is rounded, but the plural is chosen from the unrounded value: 2f
                // gives "2 days", 1f gives "1 day", and 0.5f rounds up to "1 day".
                Text(
                    text = "${
                        item.absenceDays.roundToInt()
                    } day${if (item.absenceDays > 1f) "s" else ""}",
                    modifier = Modifier.padding(end = 28.dp)
                )
                // showArrow defaults to true, so the arrow is drawn unless a caller passes false.
                if (showArrow) {
                    Image(
                        painter = painterResource(R.drawable.absence_arrow_icon),
                        contentDescription = "View",
                        modifier = Modifier.padding(
                            start = 24.dp,
                            top = 5.dp,
                            bottom = 5.dp
                        )
                    )
                }
            }
        }
        // The spacer and divider close off each row, so consecutive items in the list are
        // separated by a line.
        Spacer(modifier = Modifier.height(12.dp))
        MyLiverpoolTheme.MLDivider()
    }
}

@Preview
@Composable
fun testAbsencePage() {
    MyLiverpoolTheme.WithTheme {
        // rememberNavController supplies a controller so the page can be previewed, and the page
        // reads its data from the default view model.
        AbsencePage(rememberNavController())
    }
}

@Preview
@Composable
fun testAbsenceList() {
    val absences: List<Absence> = listOf(
        Absence(
            1, "asample", "Alex", "2021-12-05 13:21:00", "Staff comment", 1, "Bereavement",
            "Comment", "Approved", false, "2022-01-17 00:00:00", "2022-01-18 00:00:00",
            "2021-12-01 13:45:12", true, true, true, "All", 2f, null
        ),
        Absence(
            1, "asample", "Alex", "2021-12-05 13:21:00", "Staff comment", 1, "Bereavement",
            "Comment", "Pending", false, "2022-01-17 00:00:00", "2022-01-18 00:00:00",
            "2021-12-01 13:45:12", true, true, true, "All", 2f, null
        ),
        Absence(
            1, "asample", "Alex", "2021-12-05 13:21:00", "Staff comment", 1, "Bereavement",
            "Comment", "Not Approved", false, "2022-01-17 00:00:00", "2022-01-18 00:00:00",
            "2021-12-01 13:45:12", true, true, true, "All", 2f, null
        )
    )
    MyLiverpoolTheme.WithTheme {
        // AbsenceList gets its data from AbsenceViewModel, not from the local sample list built
        // above.
        AbsenceList(navController = rememberNavController())
    }
}

@Preview
@Composable
fun testAbsenceItem() {
    MyLiverpoolTheme.WithTheme {
        // This sample has status "Approved" and 2f days, so the preview shows the approved icon,
        // "Approved" and "2 days".
        val absence = Absence(
            1, "asample", "Alex", "2021-12-05 13:21:00", "Staff comment", 1, "Bereavement",
            "Comment", "Approved", false, "2022-01-17 00:00:00", "2022-01-18 00:00:00",
            "2021-12-01 13:45:12", true, true, true, "All", 2f, null
        )
        Column(
            Modifier.fillMaxWidth()
                .fillMaxHeight()
        ) {
            AbsenceItem(
                item = absence,
                modifier = Modifier.padding(top = 24.dp)
            )
        }
    }
}

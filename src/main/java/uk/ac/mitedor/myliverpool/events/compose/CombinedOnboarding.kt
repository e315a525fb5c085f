/*
 * Shows an onboarding page where the user can pick extra departments to follow events from, then
 * moves on by calling the supplied next callback. CombinedOnboarding reads the MyLiverpoolRepo
 * singleton and observes its user info and department LiveData, so the text and list redraw when
 * either emits. Ticked department names collect in a remembered map, and the Next button turns
 * each ticked name back into a department and adds it to the repo's user info. A remembered flag
 * makes next() fire at most once, whether the page skips itself or the button is pressed.
 * LambdaButton is a small Button wrapper that shows "Continue" by default.
 */
package uk.ac.mitedor.myliverpool.events.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.theming.compose.SelectableOption
import androidx.compose.foundation.layout.RowScope

@Composable
fun CombinedOnboarding(next: () -> Unit) {

    // Kept with remember so the flag outlives recompositions; both the auto-skip and the button
    // read it, which stops a second next() call.
    var doneNext by remember {
        mutableStateOf(false)
    }

    // The skip check below reads the repo's userInfo directly, while the text and list use the
    // observed myUserInfo state.
    val myLiverpoolRepo = MyLiverpoolRepo.getInstance(LocalContext.current)

    // Users that already follow more than one department skip this step
    // This check runs on every recomposition (the page fade recomposes it each frame): next() once only
    if (myLiverpoolRepo.userInfo.departmentCodes.size > 1 && !doneNext) {
        doneNext = true
        next()
    }
    // Starts as null until the LiveData emits, which is why every later read uses safe calls.
    val userLiveData = myLiverpoolRepo.myUserInfo.observeAsState()
    val userInfo by userLiveData

    // Starts as an empty list, so the page first draws with no departments listed.
    val liveData = myLiverpoolRepo.departments.observeAsState(emptyList())
    val depts by liveData

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 24.dp, end = 24.dp, top = 22.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(uk.ac.mitedor.myliverpool.events.R.drawable.uni_logo),
                contentDescription = "Uni Logo"
            )
        }
        Spacer(modifier = Modifier.height(18.dp))
        // The weight lets this panel fill whatever height remains under the logo in the outer
        // column.
        Column(
            modifier =
            Modifier.weight(1f)
                .fillMaxHeight()
                .background(
                    MaterialTheme.colors.background,
                    shape = MaterialTheme.shapes.large
                )
                .then(
                    Modifier.padding(
                        start = 12.dp, end = 24.dp, top = 24.dp, bottom = 0.dp
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(
                    start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                ),
                text = "Your studies".uppercase(Locale.ROOT),
                style = MaterialTheme.typography.subtitle1
            )
            // Both a null user and an empty department list fall through to the "not sure"
            // wording.
            if (userInfo?.departments?.isNotEmpty() == true) {
                Text(
                    modifier = Modifier.padding(
                        start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                    ),
                    text = "We are showing you events for ${depts.filter { userInfo?.departments?.contains(it.code) == true }.joinToString(" and ") { it.name }}",
                    style = MaterialTheme.typography.h1,
                )
                // Staff and non-staff get different prompts for the same list.
                Text(
                    modifier = Modifier.padding(
                        start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                    ),
                    text = if (userInfo?.isStaff == true) "If you would like to see events from other departments, please select below:" else
                    "If you are doing a Combined Degree and would like to see events from another department, please select below:",
                    style = MaterialTheme.typography.body1,
                )
            } else {
                Text(
                    modifier = Modifier.padding(
                        start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                    ),
                    text = "We are not sure what department you are in",
                    style = MaterialTheme.typography.h1,
                )
                Text(
                    modifier = Modifier.padding(
                        start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                    ),
                    text = "If you would like to see events from specific departments, please select up to two below:",
                    style = MaterialTheme.typography.body1,
                )
            }
            // The map goes from department name to ticked state and lives only while this screen
            // stays composed.
            val selectedTags = remember { mutableStateMapOf<String, Boolean>() }
            // Names are sorted, so the list order does not depend on the repo's order.
            val deptNames = depts.map { it.name }.sorted()
            // This is the only weighted child in the panel, so it takes the height left by the
            // texts, spacers and button.
            LazyColumn(
                contentPadding = PaddingValues(vertical = 3.dp),
                modifier = Modifier.weight(4f)
            ) {
                items(deptNames) {
                    // The last argument is 2 minus the user's current department count. One
                    // department gives 1, and none or a null user gives 2.
                    SelectableOption(selectedTags, it, false, 2 - (userInfo?.departments?.size ?: 0))
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            val contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp)
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                onClick = {
                    selectedTags.filter { it.value }.forEach {
                        // The lookup goes by display name, so if two departments share a name the
                        // first one wins. A name that matches nothing is skipped.
                        val dept = depts.find { dept -> dept.name == it.key }
                        if (dept != null) {
                            myLiverpoolRepo.userInfo.addDepartment(dept)
                        }
                        // This runs once per ticked entry, even one with no matching department.
                        // With nothing ticked, update() is never called.
                        myLiverpoolRepo.update()
                    }
                    if (!doneNext) {
                        next()
                        doneNext = true
                    }
                },
                contentPadding = contentPadding
            ) { Text("Next", style = MaterialTheme.typography.button) }

            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * The default content is a plain "Continue" label, so a caller only needs to pass onClick.
 */
@Composable
internal fun LambdaButton(
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = {
        Text("Continue")
    }
) {
    Button(onClick = onClick, content = content)
}

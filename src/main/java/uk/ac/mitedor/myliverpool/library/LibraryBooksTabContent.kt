/*
 * Draws the Library tab body: it logs a page view named after the tab title and, only for the "My
 * Books" tab, shows a fixed-width button that opens a two-entry sort menu. The expanded flag is
 * shared by the button, the menu and its dismiss and sort actions. The listState pair feeds the
 * button label and is handed to both sort actions.
 */
package uk.ac.mitedor.myliverpool.library

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.Pair
import kotlin.Unit
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme

/**
 * expanded decides whether the menu is open; listState wraps a pair of string states used by the
 * label and the sort actions.
 */
internal class LibraryBooksTabContent constructor(
    private val expanded: MutableState<Boolean>,
    private val listState: MutableState<Pair<MutableState<String>, MutableState<String>>>,
) {
    @Composable
    operator fun invoke(
        tabTitle: MutableState<String>,
    ) {
        // The context is read during composition so the analytics effect below can use it.
        val context: Context = LocalContext.current

        // Reported when the tab content first shows and whenever its title changes
        LaunchedEffect(tabTitle.value) {
            Analytics.getInstance(context).trackPage("Library ${tabTitle.value}")
        }

        // Any other title renders nothing here; the page view is still logged.
        if (tabTitle.value == "My Books") {
            Box(modifier = Modifier) {
                Button(
                    onClick = OpenDropdownAction(expanded),
                    modifier = Modifier
                        .width(180.dp),
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp),
                    contentPadding = PaddingValues(11.dp),
                    colors = MyLiverpoolTheme.libraryButtonColors(),
                    content = { with(DropdownLabelContent(listState)) { invoke() } }
                )

                // Menu visibility follows expanded.value, and dismissing goes through
                // CloseDropdownAction on that same state.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = CloseDropdownAction(expanded),
                ) {
                    // Both sort entries get expanded as well as listState, not just the list
                    // state.
                    DropdownMenuItem(
                        onClick = SortByDueDateAction(listState, expanded),
                        content = sortByDueDateLabel
                    )
                    DropdownMenuItem(
                        onClick = SortByTitleAction(listState, expanded),
                        content = sortByTitleLabel
                    )
                }
            }
        }
    }
}

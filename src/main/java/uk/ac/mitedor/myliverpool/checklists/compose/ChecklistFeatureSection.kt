/*
 * Shows a section that previews the user's next unfinished checklist items. It reads the
 * checklists from the repository as observed LiveData state and flattens their items in sort
 * order. It drops items the view model reports as checked, then shows the first two, the only one,
 * or a completion message. Two placeholder boxes stand in while the data is still null. A link at
 * the bottom opens the full checklists screen through a deep link.
 */
package uk.ac.mitedor.myliverpool.checklists.compose

import android.net.Uri
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import uk.ac.mitedor.myliverpool.MyLiverpoolRepo
import uk.ac.mitedor.myliverpool.checklists.viewmodel.ChecklistViewModel
import uk.ac.mitedor.myliverpool.data.ChecklistItem
import uk.ac.mitedor.myliverpool.navigation.DeepLinks

@Composable
fun ChecklistFeatureSection(navController: NavController, modifier: Modifier = Modifier) {
    // Load data
    val context = LocalContext.current
    // The checklists come from the repository, while the checked state of each item comes from the
    // view model, so the two sources are combined below.
    val repo = MyLiverpoolRepo.getInstance(context)
    // viewModel() ties the instance to the current ViewModelStoreOwner, so recompositions reuse
    // the same view model instead of building a new one through the factory.
    val viewModel: ChecklistViewModel =
        viewModel(factory = ChecklistViewModel.ChecklistViewModelFactory(context))
    // Stays null until the LiveData emits, and that null selects the placeholder branch.
    val checklists by repo.checklists.observeAsState()

    // Show some checklists
    Column(modifier) {
        Text(
            text = "Checklists to help you manage university life",
            style = MaterialTheme.typography.h1
        )
        // Cross-fades between the placeholder and the loaded content whenever the observed list
        // changes.
        Crossfade(targetState = checklists) { checklistList ->
            if (checklistList != null) {
                Column {
                    // Sort checklists and their checklist items by their `sortIndex` property.
                    val allChecklistItems = checklistList
                        .sortedBy { it.sortIndex }
                        .fold(ArrayList<ChecklistItem>()) { acc, checklist ->
                            acc.addAll(checklist.checklistItems.sortedBy { it.sortIndex })
                            // The fold returns the same ArrayList each time, giving checklist
                            // order first and item order second. For example, checklists A
                            // (sortIndex 1, items 2 and 1) and B (sortIndex 0, item 5) give B5,
                            // A1, A2.
                            acc
                        }


                    // Find first and second (or only) unchecked checklist items.
                    val uncheckedItems = allChecklistItems.filter {
                        // A null value, meaning no record for the item, counts as unchecked,
                        // because only an explicit true is treated as done.
                        val checked = viewModel.getChecked(it.id).value
                        checked?.checked != true
                    }

                    when {
                        // Just show congratulation text if all checklist items are checked.
                        uncheckedItems.isEmpty() ->
                            Text("You've completed all the checklists.")

                        // Display the two first unchecked checklist items.
                        uncheckedItems.size > 1 ->
                            uncheckedItems.take(2).let {
                                // take(2) is safe to index twice here, because this branch runs
                                // only when there are at least two unchecked items.
                                val firstItem = it[0]
                                Checklist(
                                    firstItem,
                                    modifier = Modifier
                                        .background(MaterialTheme.colors.background)
                                        // Add padding around our content
                                        .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 14.dp),
                                )
                                // Keeps the two previews 8dp apart, matching the gap between the
                                // placeholders.
                                Spacer(modifier = Modifier.height(8.dp))
                                Checklist(
                                    it[1],
                                    modifier = Modifier
                                        .background(MaterialTheme.colors.background)
                                        // Add padding around our content
                                        .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 14.dp),
                                )
                            }

                        // Just show one checklist if only one is unchecked.
                        else ->
                            uncheckedItems.first().let {
                                // This branch is reached only with exactly one unchecked item, so
                                // first() cannot throw.
                                Checklist(
                                    it,
                                    modifier = Modifier
                                        .background(MaterialTheme.colors.background)
                                        // Add padding around our content
                                        .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 14.dp),
                                )
                            }

                    }
                }
            } else {
                // Placeholder boxes while the checklists are loading.
                Column {
                    // The Box has no content, so its 24dp padding on every side alone gives it its
                    // size. The background is applied before the padding, so it fills that whole
                    // area.
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            // Add padding around our content
                            .padding(24.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .background(MaterialTheme.colors.background)
                            // Add padding around our content
                            .padding(24.dp)
                    )
                }
            }
        }
        // NavController.navigate throws IllegalArgumentException if no destination in the graph
        // matches this deep link URI.
        Text(text = "View all checklists", style = MaterialTheme.typography.body2, modifier = Modifier.clickable {
            navController.navigate(Uri.parse(DeepLinks.Checklists.uri))
        })
    }
}

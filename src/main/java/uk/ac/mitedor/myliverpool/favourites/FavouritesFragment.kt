/*
 * Hosts a Compose screen inside a fragment view: it inflates a framed compose binding, sets its
 * content to a themed column, and returns the binding root. The favourite sources are listed
 * afresh on each view creation, and their titles feed both the tab labels and the saved selected
 * tab. The selected title drives a crossfade that looks up the matching source and draws its
 * FavouriteComposable with this fragment's navigation controller. The page is also reported to
 * analytics when the column first composes.
 */
package uk.ac.mitedor.myliverpool.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import uk.ac.mitedor.myliverpool.analytics.Analytics
import uk.ac.mitedor.myliverpool.events.fragments.EventsSearchable
import uk.ac.mitedor.myliverpool.favourites.adapters.FavouritesFragmentsAdapter
import uk.ac.mitedor.myliverpool.theming.compose.MyLiverpoolTheme
import uk.ac.mitedor.myliverpool.theming.compose.TabBar
import uk.ac.mitedor.myliverpool.theming.databinding.GenericFramedComposeBinding

class FavouritesFragment : Fragment() {

    private lateinit var adapter: FavouritesFragmentsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent container, so the returned root is attached by the fragment
        // framework rather than here.
        val binding = GenericFramedComposeBinding.inflate(inflater)

        // Titles must differ between entries, because the crossfade shows the first source whose
        // title equals the selection. With the single entry here, the size check below is false,
        // so no tab bar is drawn.
        val fragments = listOf(
            EventsSearchable()
        )
        binding.fullComposeView.setContent {
            MyLiverpoolTheme.WithTheme {
                Column(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background, MaterialTheme.shapes.large)
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This runs in an effect, so the page is tracked once per composition of this
                    // Column, not on every recomposition.
                    val context = LocalContext.current
                    LaunchedEffect(Unit) { Analytics.getInstance(context).trackPage("Favourites") }
                    val tabItems = rememberSaveable { mutableStateOf(fragments.map { it.title }) }
                    // Selection starts on the first source's title, so an empty source list would
                    // throw here. rememberSaveable keeps the chosen title when the view is
                    // recreated.
                    val selectedTab = rememberSaveable { mutableStateOf(fragments.first().title) }
                    // The tab bar is only shown when there is more than one favourites source
                    if (fragments.size > 1) {
                        TabBar(
                            items = tabItems,
                            selectedItem = selectedTab,
                            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp)
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // The selected title is the crossfade target, and the lambda receives it to
                    // pick the source to show.
                    Crossfade(targetState = selectedTab.value) {
                        // If no source matches the current title, the safe call draws nothing for
                        // that frame.
                        fragments.find { fav -> fav.title == it }
                            ?.FavouriteComposable(findNavController(), Modifier)
                    }
                }
            }
        }
        return binding.root
    }

    companion object {
        /**
         * Creates the fragment with no arguments set.
         */
        @JvmStatic
        fun newInstance() = FavouritesFragment()
    }
}

/*
 * Declares the contract each searchable section implements: a composable that renders results for
 * a query held in observable State, a composable for favourites, and a title.
 */
package uk.ac.mitedor.searchable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

abstract class Searchable() {
    /**
     * Search results for the given query; [onResult] reports whether filtering applies.
     */
    @Composable
    abstract fun SearchComposable(query: State<String>,
                                  navController: NavController,
                                  modifier: Modifier,
                                  onResult: (filtered: Boolean) -> Unit )

    /**
     * Takes no query, unlike SearchComposable, so what it shows does not depend on the search
     * text.
     */
    @Composable
    abstract fun FavouriteComposable(navController: NavController,
                            modifier: Modifier)

    abstract val title: String
}

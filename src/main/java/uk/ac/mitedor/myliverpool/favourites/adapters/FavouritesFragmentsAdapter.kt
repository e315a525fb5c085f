/*
 * Pager adapter with one page, position 0, showing a new events favourites fragment, and a label
 * for each position via getTitle.
 */
package uk.ac.mitedor.myliverpool.favourites.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import uk.ac.mitedor.myliverpool.events.fragments.EventsFavouriteFragment

class FavouritesFragmentsAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * With one page, the else branches below are not reached at this count.
     */
    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> EventsFavouriteFragment.newInstance()
            else -> EventsFavouriteFragment.newInstance()
        }

    fun getTitle(position: Int) = when (position) {
        0 -> "Events"
        else -> ""
    }

}

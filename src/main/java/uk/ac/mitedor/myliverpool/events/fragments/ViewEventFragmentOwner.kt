/*
 * Returns the same wrapped fragment on every call.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.fragment.app.Fragment

class ViewEventFragmentOwner(private val fragment: Fragment) : () -> Fragment {
	override fun invoke() = fragment
}

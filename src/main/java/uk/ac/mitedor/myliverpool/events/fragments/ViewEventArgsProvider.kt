/*
 * Supplies the fragment's arguments bundle on each call, throwing IllegalStateException when the
 * fragment has none.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

class ViewEventArgsProvider(private val fragment: Fragment) : () -> Bundle {
	override fun invoke() =
		fragment.arguments ?: throw IllegalStateException(
			"Fragment $fragment has null arguments"
		)
}

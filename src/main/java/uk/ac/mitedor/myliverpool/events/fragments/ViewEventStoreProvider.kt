/*
 * Calls ownerProducer each time it is invoked and returns that owner's ViewModelStore.
 */
package uk.ac.mitedor.myliverpool.events.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewEventStoreProvider(
	private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
	override fun invoke() = ownerProducer().viewModelStore
}

/*
 * Turns a per-item key function into an index-based one by passing it the element at the index.
 */
package uk.ac.mitedor.myliverpool.library

import kotlin.jvm.internal.Lambda

class LibraryBooksItemKey(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Lambda<Any>(1), Function1<Int, Any> {
    override operator fun invoke(
        index: Int,
    ) =
        key.invoke(items[index])
}

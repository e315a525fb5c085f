/*
 * Turns a per-item content-type function into an index-based one by looking up the element at that
 * index first.
 */
package uk.ac.mitedor.myliverpool.library

import kotlin.jvm.internal.Lambda

class LibraryBooksItemContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override operator fun invoke(
        index: Int,
    ) =
        contentType.invoke(items[index])
}

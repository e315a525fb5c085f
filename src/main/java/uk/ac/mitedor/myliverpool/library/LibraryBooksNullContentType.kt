/*
 * A content-type function that ignores its item and returns null, so rows get no type.
 */
package uk.ac.mitedor.myliverpool.library

import kotlin.jvm.internal.Lambda

object LibraryBooksNullContentType : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}

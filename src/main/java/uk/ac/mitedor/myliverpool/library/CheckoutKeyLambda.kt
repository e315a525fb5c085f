/*
 * Turns a per-item key function into an index-to-key function by casting items[index] to T.
 */
package uk.ac.mitedor.myliverpool.library

@Suppress("UNCHECKED_CAST")
class CheckoutKeyLambda<T>(
        private val key: (T) -> Any,
        private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index] as T)
    }
}

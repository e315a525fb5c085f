package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda which returns the key of the minute at a given index.
 */
internal class MinuteKeyAt(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any {
    /**
     * Index must lie in items, else this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda which returns the key of the hour at a given index.
 */
internal class HourKeyAt(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any {
    /**
     * Index must lie in items, else this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}

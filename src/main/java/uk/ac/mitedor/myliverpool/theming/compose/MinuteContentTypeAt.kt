package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda that returns a type (null) for the minute list item at a given index.
 */
internal class MinuteContentTypeAt(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    /**
     * Maps a list index to its minute before asking for a type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

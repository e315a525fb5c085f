package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda which returns a type (null) for the hour at a given index.
 */
internal class HourContentTypeAt(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    /**
     * Maps a list index to its hour before asking for a type.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda which always returns null, the minute scroll
 * item doesn't have a type.
 */
internal object MinuteNullType : (Int) -> Any? {
    /**
     * Every minute shares one null type, so all items are reusable together.
     */
    override fun invoke(item: Int): Any? = null
}

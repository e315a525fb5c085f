package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Lambda which always returns null, the hour scroll
 * item doesn't have a type.
 */
internal object HourNullType : (Int) -> Any? {
    /**
     * Every hour shares one null type, so all items are reusable together.
     */
    override fun invoke(item: Int): Any? = null
}

package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Callback that receives a preference's previous value (null when the item does not know it) and
 * its new value.
 */
fun interface PreferenceChangeAction<T> {
    fun change(old: T?, new: T)
}

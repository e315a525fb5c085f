package uk.ac.mitedor.myliverpool.theming.compose

/**
 * Callback that receives a preference's previous value and its new value.
 */
interface PreferenceChangeAction<T> {
    fun change(old: T, new: T)
}

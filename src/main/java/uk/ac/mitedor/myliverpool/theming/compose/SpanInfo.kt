/*
 * Holds an Android StyleSpan together with the start and end offsets it covers.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import android.text.style.StyleSpan

data class SpanInfo(
    val span: StyleSpan,
    val start: Int,
    val end: Int,
)

package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Colours beyond the Material palette, such as the chip colours of an event ("Free", "Closed").
 */
@Immutable
data class CustomColorsPalette(
    val liverpoolGreen: Color = MyLiverpoolTheme.lightGreen,
    val denimRed: Color = Color(0xFFC8102E)
)

val LocalCustomColorsPalette = staticCompositionLocalOf { CustomColorsPalette() }

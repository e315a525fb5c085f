/*
 * Builds a Poppins family from four bundled font files, one per weight, so styled text loads the
 * file matching its requested weight.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import uk.ac.mitedor.myliverpool.theming.R

val poppinsFont = FontFamily(
    Font(R.font.poppins_light, FontWeight.Light),
    Font(R.font.poppins, FontWeight.Normal),
    Font(R.font.poppins_medium, FontWeight.Medium),
    Font(R.font.poppins_bold, FontWeight.Bold),
)

/*
 * Defines the app's Compose styling: brand colours, light and dark typography and Material
 * palettes, shared corner shapes, and small composable helpers that return colours or text styles
 * for particular widgets. WithTheme installs MaterialTheme, choosing the light or dark palette and
 * typography together from isSystemInDarkTheme(), while shapes are the same in both modes. Each
 * helper function checks isSystemInDarkTheme() itself rather than reading the installed palette,
 * so it must be called during composition and follows the system setting even outside WithTheme.
 * libraryButtonColors is the exception: in light mode it reads MaterialTheme.colors, so its result
 * depends on the theme in scope.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Colors
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Shapes
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("MemberVisibilityCanBePrivate")
object MyLiverpoolTheme {
    val uniBlue = Color(0xFF001A70)
    val lightGreen = Color(0xFF00AB8E)

    /**
     * Object properties are initialised in declaration order, so linkColor, white, greyFont and
     * the palettes must stay above the styles that copy them (typography, subtitleAlertStyle);
     * moving one below a reader makes that reader see it before it is set.
     */
    val linkColor = uniBlue

    //Darker theme colours
    val lighterBlue = Color(0xFF3760E8)
    val lightBlue = Color(0xFFF1F4FB)

    /**
     * Same value as lighterBlue, primaryNight and darkColors.primary (0xFF3760E8), kept as
     * separate properties, so changing one does not change the others.
     */
    val darkLinkColor = lighterBlue

    val greyFont = Color(0xFF717171)
    val border = Color.Black
    val white = Color.White
    val lightGrey = Color(0xFFD9D9D9)
    val darkThemeGrey = Color(0xFF696969)
    val libButtonColor = Color(0xFFACC5FF)
    val primaryNight = Color(0xFF3760E8)
    val nightHintText = Color(0xFFDDDDDD)

    // Marks put before the "In-person" and "Online" labels of an event
    const val personIcon = "\uD83D\uDC64"
    const val onlineIcon = "\uD83D\uDCBB"

    /**
     * Light-mode text styles. Styles with no color (h1 to h4, subtitle1, subtitle2, body1) take
     * their colour from the surrounding content colour, while h6 and body2 are fixed to linkColor,
     * button to white and caption to greyFont. h5 and any style not listed keep the Material
     * defaults with defaultFontFamily applied.
     */
    val typography: Typography = Typography(
        defaultFontFamily = poppinsFont,
        h1 = TextStyle(
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 27.sp
        ),
        h2 = TextStyle(
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 30.sp
        ),
        h3 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp
        ),
        h4 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Light,
            lineHeight = 22.sp
        ),
        h6 = TextStyle(
            color = linkColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        ),
        subtitle1 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            lineHeight = 12.sp
        ),
        subtitle2 = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 10.sp
        ),
        body1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            lineHeight = 22.sp
        ),
        body2 = TextStyle(
            color = linkColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
            lineHeight = 20.sp
        ),
        button = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        ),
        caption = TextStyle(
            color = greyFont,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        )
    )

    /**
     * Dark counterpart of typography with the same sizes and weights, but every style sets an
     * explicit colour (white, caption nightHintText), and body1 has no lineHeight, unlike the
     * light 22.sp. It is private and reached only through WithTheme.
     */
    private val darkTypography: Typography = Typography(
        defaultFontFamily = poppinsFont,
        h1 = TextStyle(
            color = white,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 27.sp
        ),
        h2 = TextStyle(
            color = white,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 30.sp
        ),
        h3 = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp
        ),
        h4 = TextStyle(
            color = white,
            fontSize = 20.sp,
            fontWeight = FontWeight.Light,
            lineHeight = 22.sp
        ),
        h6 = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        ),
        subtitle1 = TextStyle(
            color = white,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            lineHeight = 12.sp
        ),
        subtitle2 = TextStyle(
            color = white,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 10.sp
        ),
        body1 = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        ),
        body2 = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
            lineHeight = 20.sp
        ),
        button = TextStyle(
            color = white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        ),
        caption = TextStyle(
            color = nightHintText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
        )
    )

    /**
     * Light palette. primary repeats uniBlue's value as a literal and secondary copies it from
     * uniBlue, so editing uniBlue changes secondary but not primary; surface is the same value as
     * lightBlue.
     */
    val colors = Colors(
        primary = Color(0xFF001A70),
        primaryVariant = Color(0xFF3700B3),
        secondary = Color(uniBlue.value),
        secondaryVariant = Color(0xFF3700B3),
        background = Color.White,
        surface = Color(0xFFF1F4FB),
        error = Color(0xFFA31212),
        onPrimary = Color.White,
        onSecondary = Color.White,
        onBackground = Color(0xFF1E1E1E),
        onSurface = Color(0xFF1E1E1E),
        onError = Color.White,
        isLight = true
    )

    /**
     * Dark palette. secondary still uses uniBlue, so secondary-coloured elements look the same in
     * both modes.
     */
    val darkColors = Colors(
        primary = Color(0xFF3760E8),
        primaryVariant = Color(0xFF3700B3),
        secondary = Color(uniBlue.value),
        secondaryVariant = Color(0xFF3700B3),
        background = Color(0xFF393939),
        surface = Color(0xFF232323),
        error = Color(0xFFA31212),
        onBackground = Color.White,
        onPrimary = Color.White,
        onSurface = Color.White,
        onError = Color.White,
        onSecondary = Color.White,
        isLight = false
    )


    /**
     * Reads the light palette's error colour once at initialisation; the dark palette uses the
     * same red, so this style fits either mode.
     */
    val subtitleAlertStyle = SpanStyle(
        color = colors.error,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold
    )

    /**
     * The colours invert between modes: white text in light mode, darkThemeGrey in dark mode.
     */
    @Composable
    fun indicatorTextStyle() = TextStyle(
        color = if (isSystemInDarkTheme()) darkThemeGrey else white,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )

    /**
     * Stated fontFamily overrides the surrounding text style; in light mode the colour is
     * linkColor, i.e. uniBlue.
     */
    @Composable
    fun outlinedButtonText() =
        TextStyle(
            color = if (isSystemInDarkTheme()) primaryNight else linkColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = poppinsFont
        )


    /**
     * In dark mode the button keeps a pale fill (lightBlue) with primaryNight content, rather than
     * taking a dark background.
     */
    @Composable
    fun outlinedButtonColors() = ButtonDefaults.outlinedButtonColors(
        backgroundColor = if (!isSystemInDarkTheme()) white else lightBlue,
        contentColor = if (!isSystemInDarkTheme()) uniBlue else primaryNight
    )

    /**
     * In dark mode the unfocused border is the same grey as the field background, so the outline
     * only shows once the field is focused (primaryNight). The error border is the palette red in
     * both modes.
     */
    @Composable
    fun outlinedInputBoxColors() = TextFieldDefaults.outlinedTextFieldColors(
        backgroundColor = if (isSystemInDarkTheme()) {
            darkThemeGrey
        } else {
            colors.background
        },
        cursorColor = if (isSystemInDarkTheme()) {
            primaryNight
        } else {
            uniBlue
        },
        unfocusedBorderColor = if (isSystemInDarkTheme()) {
            darkThemeGrey
        } else {
            uniBlue
        },
        focusedBorderColor = if (isSystemInDarkTheme()) {
            primaryNight
        } else {
            uniBlue
        },
        errorBorderColor = colors.error
    )

    /**
     * Both indicator lines are transparent, so this filled field has no underline and stands out
     * only by its background colour.
     */
    @Composable
    fun textFieldColors() = TextFieldDefaults.textFieldColors(
        backgroundColor = if (isSystemInDarkTheme()) {
            darkThemeGrey
        } else {
            white
        },
        cursorColor = if (isSystemInDarkTheme()) {
            primaryNight
        } else {
            uniBlue
        },
        unfocusedIndicatorColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
    )

    @Composable
    fun radioButtonColors() = RadioButtonDefaults.colors(
        selectedColor = if (isSystemInDarkTheme()) {
            white
        } else {
            linkColor
        }
    )

    /**
     * In dark mode this returns the same grey as textFieldBackgroundColor, so a border drawn with
     * it merges into the field; in light mode it is the near-black onBackground (0xFF1E1E1E).
     */
    @Composable
    fun textFieldBorderColor() =
        if (isSystemInDarkTheme()) {
            darkThemeGrey
        } else {
            colors.onBackground
        }

    /**
     * Light mode gives the palette background (white); dark mode gives darkThemeGrey.
     */
    @Composable
    fun textFieldBackgroundColor() =
        if (isSystemInDarkTheme()) {
            darkThemeGrey
        } else {
            colors.background
        }

    /**
     * Plain inline link: normal weight and no underline, unlike externalLinkStyle, which is medium
     * weight and underlined. Both turn white in dark mode.
     */
    @Composable
    fun linkStyle() =
        SpanStyle(
            color = if (!isSystemInDarkTheme()) linkColor else white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = poppinsFont
        )

    @Composable
    fun externalLinkStyle() =
        SpanStyle(
            color = if (!isSystemInDarkTheme()) uniBlue else white,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline,
            fontFamily = poppinsFont
        )


    /**
     * small and medium are both 6.dp on every corner; large rounds only the top corners and leaves
     * the bottom edge square.
     */
    val shapes: Shapes = Shapes(
        small = RoundedCornerShape(6.dp),
        medium = RoundedCornerShape(6.dp),
        large = RoundedCornerShape(
            topStart = 6.dp,
            topEnd = 6.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
    )

    /**
     * In light mode the background is MaterialTheme.colors.surface, so inside WithTheme it is
     * 0xFFF1F4FB, but under another MaterialTheme it takes that theme's surface. In dark mode it
     * is the fixed libButtonColor.
     */
    @Composable
    fun libraryButtonColors() = ButtonDefaults.buttonColors(
        backgroundColor = if (!isSystemInDarkTheme()) MaterialTheme.colors.surface else libButtonColor
    )

    /**
     * The dark-mode flag is read once per composition, and the palette and typography switch
     * together, so light colours are never paired with dark text styles. A change to the system
     * setting recomposes this with the other set.
     */
    @Composable
    fun WithTheme(content: @Composable () -> Unit) {

        val color = colors
        val darkColor = darkColors
        val isLight = !isSystemInDarkTheme()

        MaterialTheme(
            colors = if (isLight) {
                color
            } else {
                darkColor
            },
            typography = if (isLight) {
                typography
            } else {
                darkTypography
            },
            content = content,
            shapes = shapes,
        )
    }

    @Composable
    fun MyOutlinedButton(
        onClick : () -> Unit,
        modifier : Modifier = Modifier,
        contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
        content: @Composable RowScope.() -> Unit
    ) {
        // The 3.dp border is uniBlue in light mode, and lightBlue in dark mode, which matches the
        // lightBlue fill from outlinedButtonColors, so in dark mode the border blends into the
        // button.
        OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            border = BorderStroke(
                width = 3.dp,
                color = if (!isSystemInDarkTheme()) uniBlue else lightBlue
            ),
            colors = outlinedButtonColors(),
            contentPadding = contentPadding,
            content = content
        )
    }

    @Composable
    fun MLDivider(modifier: Modifier = Modifier) {
        // A 0.5.dp line with no start indent, so it spans the full width given by the modifier;
        // light grey in light mode, darkThemeGrey in dark mode.
        Divider(
            modifier = modifier,
            color = if (!isSystemInDarkTheme()) lightGrey else darkThemeGrey,
            thickness = 0.5.dp,
            startIndent = 0.dp
        )
    }
}

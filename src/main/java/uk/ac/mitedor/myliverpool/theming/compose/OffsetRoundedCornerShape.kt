/*
 * Defines a shape whose top corners are rounded by cornerRadius and whose bottom corners are
 * square, with the outline starting offsetTop pixels below the top of its bounds. CornerBasedShape
 * turns the four CornerSizes into pixel radii and hands them to createOutline, which builds the
 * shifted rounded rectangle. copy wraps new corner sizes in an anonymous shape that still draws
 * through this instance's createOutline, so the offset carries over.
 */
package uk.ac.mitedor.myliverpool.theming.compose

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class OffsetRoundedCornerShape(
    private val offsetTop: Int = 0,
    private val cornerRadius: Dp = 0.dp
) : CornerBasedShape(
    CornerSize(cornerRadius),
    CornerSize(cornerRadius),
    CornerSize(0.dp),
    CornerSize(0.dp)
) {

    val cornerSize = CornerSize(cornerRadius)

    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection
    ): Outline {
        // offsetTop is used as raw pixels, not dp. For a box 100px tall with offsetTop 20, the
        // outline spans y 20 to 100.
        val rect = Rect(
            left = 0f,
            top = offsetTop.toFloat(),
            right = size.width,
            bottom = size.height
        )

        // Each CornerRadius gets only x, so the corners are circular. In RTL the start and end
        // radii swap sides, which mirrors the rounding.
        return Outline.Rounded(
            RoundRect(
                rect = rect,
                topLeft = CornerRadius(x = if (layoutDirection == LayoutDirection.Ltr) topStart else topEnd),
                topRight = CornerRadius(x = if (layoutDirection == LayoutDirection.Ltr) topEnd else topStart),
                bottomRight = CornerRadius(x = if (layoutDirection == LayoutDirection.Ltr) bottomEnd else bottomStart),
                bottomLeft = CornerRadius(x = if (layoutDirection == LayoutDirection.Ltr) bottomStart else bottomEnd),
            )
        )
    }

    override fun copy(
        topStart: CornerSize,
        topEnd: CornerSize,
        bottomEnd: CornerSize,
        bottomStart: CornerSize
    ): CornerBasedShape {
        // The copy keeps the new corner sizes but sends outline drawing and further copies back to
        // this instance, so every copy keeps the same offset.
        return object : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {
            override fun createOutline(
                size: Size,
                topStart: Float,
                topEnd: Float,
                bottomEnd: Float,
                bottomStart: Float,
                layoutDirection: LayoutDirection
            ): Outline = this@OffsetRoundedCornerShape.createOutline(
                size, topStart, topEnd, bottomEnd, bottomStart, layoutDirection
            )

            override fun copy(
                topStart: CornerSize,
                topEnd: CornerSize,
                bottomEnd: CornerSize,
                bottomStart: CornerSize
            ): CornerBasedShape = this@OffsetRoundedCornerShape.copy(
                topStart, topEnd, bottomEnd, bottomStart
            )
        }
    }
}

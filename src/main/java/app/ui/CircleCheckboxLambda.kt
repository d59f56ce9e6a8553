/*
 * Draws the given painter as an icon, tinted with iconTint, over a circle filled with
 * backgroundColor, and always labels it "checkbox" for accessibility.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun invoke(
    backgroundColor: Color,
    painter: Painter,
    iconTint: Color
) {
    // The circle is only a background behind the icon, so its size follows the Icon's own size and
    // the painter itself is not clipped.
    Icon(
        painter = painter,
        contentDescription = "checkbox",
        modifier = Modifier.background(
            color = backgroundColor,
            shape = CircleShape
        ),
        tint = iconTint
    )
}

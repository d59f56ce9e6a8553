/*
 * Draws a full circle in a fixed colour as the ring's track, then a gradient arc over it that
 * starts at twelve o'clock and whose length follows the animatable's current value.
 */
package app.todo.reminder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.theme.ColorPalette

class ProgressRingDrawer(private val progress: Animatable<Float, AnimationVector1D>) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(
            brush = SolidColor(Color(0xFFE3E5E7)),
            radius = drawScope.size.width / 2,
            style = Stroke(width = 34f)
        )
        // The value is read as a percentage: 25 gives 90 degrees and 100 a full turn. It is read
        // on each draw, so the arc follows the running animation.
        val sweepAngle = (this.progress.value / 100) * 360
        drawScope.drawArc(
            brush = Brush.linearGradient(
                colors = listOf(ColorPalette.progressGradientStart, ColorPalette.progressGradientEnd)
            ),
            startAngle = -90f,
            sweepAngle = sweepAngle,
            useCenter = false,
            style = Stroke(width = 34f, cap = StrokeCap.Round)
        )
    }
}

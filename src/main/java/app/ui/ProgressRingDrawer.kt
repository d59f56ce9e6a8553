/*
 * Draws a circular progress ring: a full track circle, then an arc on top that sweeps
 * progress/maxProgress of a full turn. The class is itself a function of DrawScope, so an instance
 * can serve directly as a draw lambda.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class ProgressRingDrawer(
    private val strokeWidth: Dp,
    private val progressStrokeWidth: Dp,
    private val trackColor: Color,
    private val progressColor: Color,
    private val startAngle: Float,
    private val progress: Float,
    private val maxProgress: Float,
    private val roundCap: Boolean
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Inset by half the wider stroke so neither stroke is clipped: a 200 px box whose
            // widest stroke is 12 px gives a radius of 100 - 6 = 94.
            val radius =
                (scope.size.minDimension / 2) - maxOf(
                    strokeWidth,
                    progressStrokeWidth
                ).toPx() / 2
            val center = scope.size.center

            scope.drawCircle(
                color = trackColor,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidth.toPx())
            )

            // Adding 270 makes a startAngle of 0 point to 12 o'clock, since drawArc measures from
            // 3 o'clock; progress 30 of 120 sweeps 90 degrees clockwise.
            scope.drawArc(
                color = progressColor,
                startAngle.plus(270f),
                sweepAngle = (progress / maxProgress) * 360f,
                useCenter = false,
                topLeft = center - Offset(radius, radius),
                size = Size(radius * 2, radius * 2),
                style = Stroke(
                    width = progressStrokeWidth.toPx(),
                    cap = if (roundCap) StrokeCap.Round else StrokeCap.Butt
                )
            )
        }
    }
}

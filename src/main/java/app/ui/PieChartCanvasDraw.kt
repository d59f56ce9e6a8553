package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/** Runs the pie chart's one-off spin: the animatable goes from 0 to 1 in the given time. */
suspend fun SpinAnimationEffect(animatable: Animatable<Float, AnimationVector1D>, durationMillis: Int) {
    animatable.animateTo(1f, tween(durationMillis))
}

/**
 * Draws one ring arc per category from startAngle on, in the category's colour (gray when it has
 * none); the arcs open up as the spin runs.
 */
fun DrawScope.PieChartCanvasDraw(
    names: List<String>,
    colors: Map<String, Color>,
    startAngle: Float,
    sweepAngles: List<Float>,
    animatable: Animatable<Float, AnimationVector1D>,
    arcWidth: Dp
) {
    val stroke = arcWidth.toPx()
    var angle = startAngle
    names.forEachIndexed { index, name ->
        drawArc(
            color = colors[name] ?: Color.Gray,
            startAngle = angle,
            sweepAngle = sweepAngles[index] * animatable.value,
            useCenter = false,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = Size(size.width - stroke, size.height - stroke),
            style = Stroke(stroke)
        )
        angle += sweepAngles[index]
    }
}

package app.todo.reminder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * A linear one-second animation unless the caller gives another duration, delay or easing, however
 * far the value moves.
 */
suspend fun AnimateToValue(
    animatable: Animatable<Float, AnimationVector1D>,
    targetValue: Float,
    durationMillis: Int = 1000,
    delayMillis: Int = 0,
    easing: Easing = LinearEasing
) {
    animatable.animateTo(
        targetValue = targetValue,
        animationSpec = tween(durationMillis = durationMillis, delayMillis = delayMillis, easing = easing)
    )
}

/*
 * Drives a caller-owned Animatable toward 1f on a repeating two-second cycle; invoke suspends, so
 * it must run in a coroutine.
 */
package app.todo.reminder

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

class PulseAnimation(private val animatable: Animatable<Float, AnimationVector1D>, private val delayInSeconds: Int) {
    suspend operator fun invoke() {
        // Restart snaps back to the start value each cycle, and each pass accelerates toward 1f.
        animatable.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = FastOutLinearInEasing),
                repeatMode = RepeatMode.Restart
            )
        )
        // Converts seconds to milliseconds, so 3 waits 3000 ms.
        delay(delayInSeconds * 1000L)
    }
}

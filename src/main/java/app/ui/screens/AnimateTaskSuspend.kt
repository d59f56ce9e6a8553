/*
 * Holds a suspend block, run with a coroutine scope, that starts two Animatable offsets moving
 * toward zero at the same time.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Slides both overview panels in together: each offset animates to 0. */
class AnimateTaskSuspend(
    private val taskAnimatable: Animatable<Float, AnimationVector1D>,
    private val smartAnimatable: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both animations are launched as children of scope, so invoke returns at once and neither
     * animation waits for the other. Cancelling scope stops both.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { taskAnimatable.animateTo(0f) }
        scope.launch { smartAnimatable.animateTo(0f) }
    }
}

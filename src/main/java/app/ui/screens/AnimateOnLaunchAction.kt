/*
 * Launches two concurrent coroutines in the receiver scope: one hands the first animatable to
 * ResetAnimationSuspend, the other animates the second to 0 over 1000 ms.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.AnimateOnLaunchAction(animatable: Animatable<Float, AnimationVector1D>, animatable2: Animatable<Float, AnimationVector1D>) {
    launch { ResetAnimationSuspend(animatable) }
    launch { animatable2.animateTo(0f, tween(1000)) }
}

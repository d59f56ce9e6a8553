/*
 * Suspends the caller until the offset has animated back to 0f over a 1000 ms tween.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ResetAnimationSuspend(offsetAnimatable: Animatable<Float, AnimationVector1D>) {
    offsetAnimatable.animateTo(0f, tween(1000))
}

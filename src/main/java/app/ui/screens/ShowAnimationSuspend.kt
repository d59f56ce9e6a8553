/*
 * Runs AnimateTaskSuspend on both animatables inside a nested coroutine scope, so the call returns
 * only after every coroutine started there has completed.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.ShowAnimationSuspend(
    taskAnimatable: Animatable<Float, AnimationVector1D>,
    smartAnimatable: Animatable<Float, AnimationVector1D>
) { coroutineScope(AnimateTaskSuspend(taskAnimatable, smartAnimatable)) }

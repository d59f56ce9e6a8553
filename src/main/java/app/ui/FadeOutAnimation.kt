/*
 * Moves the drag offset from startValue back to zero with an easing tween, and clears the previous
 * index once that finishes.
 */
package app.ui

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

suspend fun FadeOutAnimation(owner: DragDropState, startValue: Float) {
    owner.offsetAnimatable.snapTo(startValue)
    owner.offsetAnimatable.animateTo(0f, animationSpec = tween(easing = FastOutLinearInEasing))
    // Runs only after animateTo returns.
    owner.previousIndex.value = null
}

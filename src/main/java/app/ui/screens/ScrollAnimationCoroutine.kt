/*
 * Scrolls the drag-and-drop list by 1.3 times the given distance with an accelerating tween,
 * suspending until it finishes. For example, 100 px scrolls 130 px, and negative values scroll
 * backward.
 */
package app.ui.screens

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy

import app.ui.DragDropState

class ScrollAnimationCoroutine(
    private val holder: DragDropState,
    private val distance: Float,
) {
    suspend fun run() {
        holder.lazyListState.animateScrollBy(
            value = distance * 1.3f,
            animationSpec = tween(
                easing = FastOutLinearInEasing,
            ),
        )
    }
}

/*
 * Animates a shared colour to a target ARGB value, then jumps a pager to a page and stores the
 * colour and index in state. Each step waits for the one before it.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ColorAnimationCoroutine(
    private val colorAnimatable: Animatable<Color, AnimationVector4D>,
    private val colorArgb: Int,
    private val pagerState: androidx.compose.foundation.pager.PagerState,
    private val offset: Int,
    private val colorState: MutableState<Int>,
    private val indexState: MutableState<Int?>,
    private val index: Int,
) {
    suspend fun run() {
        // This suspends until the 100 ms tween ends. If the animation is cancelled first, the
        // pager and both states stay as they were.
        colorAnimatable.animateTo(
            targetValue = Color(colorArgb),
            animationSpec = tween(durationMillis = 100),
        )
        pagerState.scrollToPage(offset, 0f)
        colorState.value = colorArgb
        indexState.value = index
    }
}

/*
 * A callback that starts ColorAnimationCoroutine's colour, pager and state transition in the given
 * scope. The caller is not blocked.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAnimationAction(
    private val scope: CoroutineScope,
    private val colorAnimatable: Animatable<Color, AnimationVector4D>,
    private val colorArgb: Int,
    private val helper: androidx.compose.foundation.pager.PagerState,
    private val offset: Int,
    private val colorState: MutableState<Int>,
    private val indexState: MutableState<Int?>,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        // A new coroutine object is built on each call from the stored values, so every invocation
        // replays the same transition.
        val animation = ColorAnimationCoroutine(
            colorAnimatable,
            colorArgb,
            helper,
            offset,
            colorState,
            indexState,
            index,
        )
        // The launch returns at once. A second call during the 100 ms tween cancels the first
        // run's animateTo on the shared Animatable, so only the later run scrolls and writes
        // state.
        scope.launch {
            animation.run()
        }
    }
}

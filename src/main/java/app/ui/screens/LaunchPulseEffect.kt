/*
 * Runs a short two-cycle pulse on the shared Animatable, launched in the given scope, each time it
 * is invoked.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchPulseEffect(
    private val scope: CoroutineScope,
    private val sheetValueState: MutableState<SheetContentType?>,
    private val animatable: Animatable<Float, AnimationVector1D>
)
{
    operator fun invoke() {
        // While sheetValueState is null nothing is launched, so the pulse only plays when some
        // sheet content is selected.
        if (sheetValueState.value != null) {

            scope.launch {
                // Each animateTo suspends until it ends, so the legs run in order: 0 to 30 in 100
                // ms, back to 0 in 100 ms, twice, about 400 ms in all.
                repeat(2) {
                    animatable.animateTo(
                        30f,
                        tween(100, easing = LinearEasing)
                    )
                    animatable.animateTo(
                        0f,
                        tween(100, easing = LinearEasing)
                    )
                }
            }
        }
    }

}

/*
 * Ties the view's keep-screen-on flag and an alpha animation to the view model's sort-dropdown
 * state, which is read once per call. The caller runs invoke in a coroutine, and while the
 * dropdown shows, the infinite animation keeps that coroutine suspended until it is cancelled.
 */
package app.ui.screens

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class KeepScreenOnPulse(
    val view: View,
    val taskViewModel: TaskViewModel,
    val alphaAnimatable: Animatable<Float, AnimationVector1D>
) {

    // Keeps the screen on unless the flag is set; when set, pulses the alpha forever, otherwise resets it.
    suspend operator fun invoke() {
        view.keepScreenOn = !taskViewModel.showSortDropdown.value
        if (taskViewModel.showSortDropdown.value) {
            // Reverse swings from the current value to 0.2 and back. Each leg uses tween's default
            // duration after a one-second delay.
            alphaAnimatable.animateTo(
                targetValue = 0.2f,
                animationSpec = infiniteRepeatable(
                    animation = tween(delayMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
        } else {
            alphaAnimatable.snapTo(1f)
        }
    }
}

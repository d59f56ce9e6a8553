/*
 * Jumps the Animatable straight to 1f without animating, but only while the view model's
 * showFilterDropdown flag is true; otherwise invoke does nothing. snapTo also stops any animation
 * that Animatable is running.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class SnapAnimationLambda: suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        if (taskViewModel.showFilterDropdown.value) {
            animatable.snapTo(1f)
        }
    }

    constructor(taskViewModel: TaskViewModel, animatable: Animatable<Float, AnimationVector1D>) {
        this.taskViewModel = taskViewModel
        this.animatable = animatable
    }

    val taskViewModel: TaskViewModel
    val animatable: Animatable<Float, AnimationVector1D>
}

/*
 * Animates a held Compose colour to a chosen ARGB value over a short tween, and after that
 * animation finishes, sends that value to the task view model as a colour-change event.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import event.ChangeColor as SaveSelectedColor
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class ColorAnimationEffect(
    private val colorAnimatable: Animatable<Color, *>,
    private val colorArgb: Int,
    private val viewModel: TaskViewModel
) {

    /**
     * animateTo suspends until the 100 ms tween ends, so the event goes out only afterwards; if
     * the animation is cancelled, the coroutine stops before reaching the event.
     */
    suspend operator fun CoroutineScope.invoke() {
        colorAnimatable.animateTo(Color(colorArgb), animationSpec = tween(100))
        viewModel.onEvent(SaveSelectedColor(colorArgb))
    }
}

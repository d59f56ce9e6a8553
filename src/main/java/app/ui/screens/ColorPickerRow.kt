/*
 * Draws a row of circular color swatches, one for each entry of TaskModel.taskColors, sized from
 * the maximum width that a BoxWithConstraints parent reports. Each swatch reads the view model's
 * current task color and custom-color flag to decide whether it gets an outline. On a tap it hands
 * the coroutine scope, the color animatable, its own ARGB value and the view model to a
 * TaskCategoryAction as the click handler.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.navigation.TaskCategoryAction
import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Holds what the swatch click handler needs; invoke must be called with the
 * BoxWithConstraintsScope whose maxWidth the row is measured against.
 */
class ColorPickerRow(
    private val viewModel: TaskViewModel,
    private val onColorSelected: CoroutineScope,
    private val colorAnimatable: Animatable<Color, AnimationVector4D>,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Each swatch gets an equal share of the available width
        val maxWidth = scope.maxWidth
        val size = TaskModel.taskColors.size
        // Dp divided by the color count: for example, 360.dp over 6 colors gives 60.dp per slot.
        // With an empty list nothing is drawn, so the quotient goes unused.
        val width = maxWidth / size

        Row(modifier = Modifier.Companion.fillMaxWidth(), Arrangement.SpaceEvenly) {
            // The stored task color is an ARGB Int, so each Compose Color is converted with toArgb
            // before the comparison below.
            TaskModel.taskColors.forEach { color ->
                val buttonColor = color.toArgb()
                // The selected color is outlined unless a custom color is in use
                val borderColor = if (viewModel.taskColor.value != buttonColor || viewModel.useCustomColor.value) {
                    Color.Companion.Transparent
                } else {
                    // Black only when the stored Int equals this swatch's ARGB and no custom color
                    // is active; two entries with the same ARGB would both be outlined.
                    Color.Companion.Black
                }

                // A swatch takes 90% of its slot (54.dp in the 60.dp example), and SpaceEvenly
                // spreads the leftover width. Clip comes before background and border so the fill
                // and the 3.dp ring stay circular.
                Box(
                    modifier = Modifier.Companion
                        .size(width * 0.9f)
                        .shadow(
                            15.dp,
                            CircleShape
                        )
                        .clip(CircleShape)
                        .background(color)
                        .border(3.dp, borderColor, CircleShape)
                        .clickable(
                            onClick = TaskCategoryAction(
                                onColorSelected,
                                colorAnimatable,
                                buttonColor,
                                viewModel
                            )
                        )
                )
            }
        }
    }
}

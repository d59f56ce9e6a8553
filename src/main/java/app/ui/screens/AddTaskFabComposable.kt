/*
 * Draws the form's check-mark floating action button, coloured from the view model's colorState.
 * Its click runs an AddTaskFabAction built from the screen's form states.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.TextUnit
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.navigation.NavHostController

/**
 * onDone is the NavHostController that is popped after a save with a non-empty title. priorityText
 * must parse as an Int whenever a checklist sync runs.
 */
@Composable
fun AddTaskFabComposable(
    viewModel: TaskViewModel,
    keyboardController: SoftwareKeyboardController?,
    isEditMode: MutableState<Boolean>,
    onDone: NavHostController,
    selectedTask: State<TaskModel?>,
    colorAnimatable: Animatable<Color, AnimationVector4D>,
    textState: MutableState<String>,
    fontSizeState: MutableState<TextUnit>,
    priorityText: String
) {
    // A new action object is built on each recomposition. It keeps references to the MutableState
    // holders, so a click sees their values at click time, not at composition time.
    FloatingActionButton(
        onClick = AddTaskFabAction(
            colorAnimatable,
            isEditMode,
            textState,
            fontSizeState,
            selectedTask,
            keyboardController,
            viewModel,
            priorityText,
            onDone
        ),
        containerColor = viewModel.colorState.value,
        content = fabIcon
    )
}

/** The save button's icon. */
private val fabIcon: @Composable () -> Unit = { Icon(Icons.Default.Check, contentDescription = null) }

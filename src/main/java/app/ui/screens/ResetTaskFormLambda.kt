/*
 * Prepares the task editor when the screen opens, then keeps it in step with the selected task. In
 * edit mode it starts a background fetch of the stored task and loads its checklist. Otherwise it
 * resets the view model's form fields, the colour animation and the screen's font states to their
 * defaults. Both paths then hand every non-null selected task to TaskStateCollector. That
 * collector copies fields only while editMode is true.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.flows.FetchTaskLambda
import app.theme.DefaultCategories
import kotlinx.coroutines.Dispatchers
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

suspend fun ResetTaskFormLambda(
    editMode: MutableState<Boolean>,
    viewModel: TaskViewModel,
    taskId: String,
    colorAnim: Animatable<Color, AnimationVector4D>,
    currentFontFamily: MutableState<String>,
    currentFontSize: MutableState<TextUnit>,
    selectedTaskState: State<TaskModel?>
) {
    // Editing loads the stored task and its checklist; a new task starts from a cleared form.
    if (editMode.value) {
        // toInt throws NumberFormatException for a non-numeric id such as "abc", before anything
        // is launched.
        taskId.toInt().let { id ->
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Launched on the IO dispatcher and not awaited, so loadCheckList below may run
                // before this fetch completes.
                FetchTaskLambda(viewModel, id)
            }
        }
        viewModel.loadCheckList(taskId.toInt())
    } else {
        // snapTo jumps straight to the first task colour with no animation.
        colorAnim.snapTo(targetValue = TaskModel.taskColors.first())
        viewModel.updateTitle("")
        viewModel.nameState.value = ""
        viewModel.setLoading(false)
        viewModel.description = ""
        viewModel.setReminderTime(null)
        viewModel.updateDate(null)
        // The same first colour is stored as an ARGB int, so it matches the value the animation
        // was snapped to.
        viewModel.colorArgb.intValue = TaskModel.taskColors.first().toArgb()
        viewModel.selectedColor.value = DefaultCategories.first()
        viewModel.isDialogVisible.value = false
        viewModel.updateCategory("Default")
        viewModel.setFontSize(16f)
        viewModel.fontStyleModel = FontStyleModel()
        viewModel.expiryTime.value = -1L
        // Both checklist collections are cleared so no items from a previously edited task carry
        // over into a new one.
        viewModel._checkListItems.clear()
        viewModel.checkListItemsByTask.clear()

        // These screen-local font states mirror the view model's default font values.
        currentFontFamily.value = "Default"
        currentFontSize.value = 16.sp
    }

    // collect never completes on its own, so this function suspends here until its coroutine is
    // cancelled. Each new non-null selected task is passed to the collector.
    snapshotFlow { selectedTaskState.value }
        .filterNotNull()
        .collect(TaskStateCollector(editMode, viewModel, currentFontFamily, currentFontSize))
}

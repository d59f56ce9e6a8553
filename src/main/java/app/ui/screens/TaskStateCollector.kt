/*
 * Maps each task from the selected-task flow onto the view model's editor fields and the screen's
 * font family and size states. ResetTaskFormLambda collects it, so editMode is read again on every
 * emission and may differ between tasks.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.state.ChangeFontStyleModel
import app.ui.state.ChangeGradient
import event.ChangeColor
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.FlowCollector

// Copies each emitted task into the form fields while in edit mode.
class TaskStateCollector(

    val editMode: MutableState<Boolean>,
    val viewModel: TaskViewModel,
    val fontFamilyState: MutableState<String>,
    val fontSizeState: MutableState<TextUnit>
) : FlowCollector<TaskModel> {
    override suspend fun emit(task: TaskModel) {
        if (editMode.value) {
            viewModel.updateTitle(task.title)
            // Fields are cross-mapped: description goes to name, isCheck to the loading flag, and
            // category to description.
            viewModel.updateName(task.description)
            viewModel.setLoading(task.isCheck)
            viewModel.description = task.category
            // The editor holds the due date in reminderTime and the reminder in dateState.
            viewModel.setReminderTime(task.dueDate)
            viewModel.updateDate(task.reminder)
            (task.gradientColor?.takeIf(List<*>::isNotEmpty))?.let {
                colors ->
                viewModel.onEvent(ChangeGradient(colors.map(::Color)))
            } ?: viewModel.onEvent(ChangeColor(task.color))
            // The font family also goes to updateCategory. Font size is set as a float in the view
            // model and as sp locally, so 18f becomes 18.sp.
            viewModel.updateCategory(task.fontFamily)
            viewModel.setFontSize(task.fontSize)
            fontFamilyState.value = task.fontFamily
            fontSizeState.value = task.fontSize.sp
            viewModel.onEvent(ChangeFontStyleModel(task.fontStyleModel))
            // The checklist is reloaded for each emitted task, so it follows whichever task id is
            // selected.
            viewModel.loadCheckList(task.id)
        }
    }
}

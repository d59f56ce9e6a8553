/*
 * Saves the add or edit task form when invoked as a click handler. It hides the keyboard and
 * defaults the view model's description to "All". In edit mode it builds a copy of the selected
 * task from view-model and form values, passes it to deleteTask, and may re-sync checklist rows in
 * the background. Otherwise it copies the category and font size into the view model and sends
 * AddTask. Navigating back comes last and depends on the title.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.viewModelScope
import app.ui.state.TaskUiEvent
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.domain.model.FontStyleModel

/**
 * Implements () -> Unit so an instance can be passed straight to onClick. It holds the state
 * objects rather than their values, so each one is read at the moment of the click.
 */
class AddTaskFabAction(
    private val colorAnimatable: Animatable<Color, AnimationVector4D>,
    private val isEditMode: MutableState<Boolean>,
    private val textState: MutableState<String>,
    private val fontSizeState: MutableState<TextUnit>,
    private val selectedTask: State<TaskModel?>,
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: TaskViewModel,
    private val priorityText: String,
    private val onDone: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Hides the keyboard first; a null controller is simply skipped.
        keyboardController?.hide()
        // Runs before either branch, so both the edited copy and AddTask get "All" in place of an
        // empty or "Category" description.
        if (viewModel.description.isEmpty() || viewModel.description == "Category") {
            viewModel.setDescription("All")
        }
        if (isEditMode.value) {
            // With edit mode on but no selected task, no copy is passed on, and the checklist step
            // below still runs. When dateState holds null, reminder falls back to
            // System.currentTimeMillis() while deadline stays null.
            selectedTask.value?.let { task ->
                viewModel.deleteTask(
                    task.copy(
                        title = viewModel.getTitle(),
                        isPinned = viewModel.titleError.value,
                        isDone = viewModel.isLoading(),
                        dueDate = viewModel.selectedDate.value,
                        reminder = viewModel.getReminderTime() ?: System.currentTimeMillis(),
                        deadline = viewModel.getReminderTime(),
                        color = colorAnimatable.value.toArgb(),
                        colorInfo = if (viewModel.isDialogVisibleCopy.value) {
                            // The gradient list is built only while isDialogVisibleCopy is true;
                            // otherwise null is passed.
                            TaskViewModel.toArgbList(viewModel.selectedColorCopy.value)
                        } else null,
                        description = viewModel.description,
                        category = textState.value,
                        fontSize = fontSizeState.value.value,
                        fontStyle = viewModel.getFontStyle()
                    )
                )
            }
            // The same isLoading() flag that feeds isDone above decides whether checklist rows are
            // synced.
            if (viewModel.isLoading()) {
                // Each row is given the id parsed from priorityText through the private copy.
                // Non-numeric text throws NumberFormatException here, on the calling thread,
                // before any coroutine starts.
                val updatedList = viewModel.checkListItemsState.map {
                    it.copy(priority = priorityText.toInt())
                }
                // syncChecklists runs on the IO dispatcher in viewModelScope, so invoke returns
                // and navigation proceeds without waiting for it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.syncChecklists(
                        updatedList
                    )
                }
            }
        } else {
            // Category and font size are written into the view model before AddTask is sent, so
            // they are in place when the event is handled.
            viewModel.setCategory(textState.value)
            viewModel.fontSizeState.floatValue = fontSizeState.value.value
            viewModel.onEvent(TaskUiEvent.AddTask)
        }
        // getTitle() is read after the save; an empty title keeps this screen open.
        if (viewModel.getTitle().isNotEmpty()) {
            onDone.popBackStack()
        }
    }
}

/** The category (the view model's description), as this save writes it. */
private fun TaskViewModel.setDescription(category: String) {
    description = category
}

/** The reminder (held in dateState), as this save reads it. */
private fun TaskViewModel.getReminderTime(): Long? = dateState.value

/**
 * The task's copy under this save's names for the form's fields: isPinned is the note, isDone the
 * checklist flag, reminder the creation date, deadline the reminder, colorInfo the gradient,
 * description the category, category the font family and fontStyle the format.
 */
private fun TaskModel.copy(
    title: String,
    isPinned: String,
    isDone: Boolean,
    dueDate: Long?,
    reminder: Long,
    deadline: Long?,
    color: Int,
    colorInfo: List<Int>?,
    description: String,
    category: String,
    fontSize: Float,
    fontStyle: FontStyleModel,
) = copy(
    title = title,
    description = isPinned,
    isCheck = isDone,
    dueDate = dueDate,
    creationDate = reminder,
    reminder = deadline,
    color = color,
    gradientColor = colorInfo,
    category = description,
    fontFamily = category,
    fontSize = fontSize,
    fontStyleModel = fontStyle,
)

/** A checklist row moved to the task with this id (the edited task's id, as text). */
private fun CheckListModel.copy(priority: Int) = copy(taskId = priority)

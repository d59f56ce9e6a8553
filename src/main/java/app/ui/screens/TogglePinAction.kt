package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Click action that flips a task's pinned flag, hands the copy to the view model
 * and clears the given state.
 */
class TogglePinAction(
    private val viewModel: TaskViewModel,
    private val task: TaskModel,
    private val isDeleteDialogVisible: MutableState<Int?>,
    private val kind: Int
) : () -> Unit {

    /** TaskListItemContent2's form: kind 0. */
    constructor(viewModel: TaskViewModel, task: TaskModel, isDeleteDialogVisible: MutableState<Int?>) :
        this(viewModel, task, isDeleteDialogVisible, 0)

    override fun invoke() {
        // The copy leaves the original task untouched. Only isPinned differs.
        val toggled = task.copy(isPinned = !task.isPinned)
        viewModel.deleteTask(toggled)
        // The state is reset to null on every click, after the view-model call.
        isDeleteDialogVisible.value = null
    }
}

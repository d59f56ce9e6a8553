package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * A tap on a home grid card: in selection mode (selectionFlag) it adds the task to the selection or
 * takes it out; otherwise it opens the task in the editor.
 */
class TaskCardClickHandler(
    private val isSelected: Boolean,
    private val selectedTasks: SnapshotStateList<TaskModel>,
    private val task: TaskModel,
    private val viewModel: TaskViewModel,
    private val navController: NavHostController,
    private val selectionFlag: MutableState<Boolean>,
    private val taskIdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        when {
            !selectionFlag.value -> EditTaskClickHandler(viewModel, task, navController, taskIdState, 2)(true)
            isSelected -> selectedTasks.remove(task)
            else -> selectedTasks.add(task)
        }
    }
}

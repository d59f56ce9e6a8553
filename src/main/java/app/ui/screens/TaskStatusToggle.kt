package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskStatusToggle(
    private val viewModel: TaskViewModel,
    private val task: TaskModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Toggles the task captured at construction, by its id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toggleTaskStatus(task.id)
    }
}

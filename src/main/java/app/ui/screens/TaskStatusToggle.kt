package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskStatusToggle(
    private val viewModel: TaskViewModel,
    private val task: TaskModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loads the checklist of the task captured at construction, by its id (the list row's effect).
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCheckList(task.id)
    }
}

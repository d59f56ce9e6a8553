package app.ui.screens

import app.ui.state.ChangeGradient

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlinx.coroutines.CoroutineScope

class TaskListUpdateCoroutine(
    private val viewModel: TaskViewModel,
    private val tasks: List<TaskModel>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Wraps the whole task list in one ChangeGradient event and passes it to the view model.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val seedTasks = ChangeGradient(tasks)
        viewModel.onEvent(seedTasks)
    }
}

/*
 * Saves a copy of the task whose isCompleted is set to the flag given at construction, through the
 * task use case.
 */
package app.flows

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class UpdateTaskCompletionJob(
    private val viewModel: TaskViewModel,
    private val task: TaskModel,
    private val isComplete: Boolean
) {
    suspend fun updateCompletion() {
        viewModel.taskUseCase.updateTask(task.copy(isCompleted = isComplete))
    }
}
